package framework.di;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Map whose keys are compared by identity and weakly held: an entry goes when its key is
 * collected.
 */
class WeakIdentityHashMap<K, V> {
    private Map<IdentityReference, V> map = new HashMap<IdentityReference, V>();
    private ReferenceQueue<Object> queue = new ReferenceQueue<Object>();

    public synchronized V get(Object key) {
        expunge();
        // The lookup key has no queue, so it is never enqueued and leaves nothing for expunge.
        return map.get(new IdentityReference(key, null));
    }

    public synchronized V put(K key, V value) {
        expunge();
        // This key is enqueued when its referent is collected, and a later expunge then drops the
        // entry.
        return map.put(new IdentityReference(key, queue), value);
    }

    private void expunge() {
        Reference<?> ref;
        // Stale entries are only removed during get and put. Nothing runs in the background.
        while ((ref = queue.poll()) != null) {
            map.remove(ref);
        }
    }

    private static class IdentityReference extends WeakReference<Object> {
        private int hash;

        IdentityReference(Object key, ReferenceQueue<Object> queue) {
            super(key, queue);
            // The hash is kept because get() returns null after collection, and the entry must
            // still be found by its hash.
            hash = System.identityHashCode(key);
        }

        @Override
        public int hashCode() {
            return hash;
        }

        @Override
        public boolean equals(Object o) {
            // A collected key equals only its own reference, so expunge can still remove it.
            return this == o || o instanceof IdentityReference && get() != null
                    && get() == ((IdentityReference) o).get();
        }
    }
}
