package framework.util;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Simple cache using soft or weak maps. The map implementation is specified in the constructor.
 * The implementation always consider keys as strongly referenced.
 *
 * @param <K> type of the keys
 * @param <V> type of the values
 */
public class Cache<K, V> {
    /**
     * Lets queued references be traced back to their map key for removal.
     */
    private static interface CacheKey<K> {
        /**
         * @return the key referred by this object
         */
        K getKey();
    }

    /**
     * Holds the key strongly so the entry can be removed after the value is collected.
     */
    private static class WeakCacheRef<K, V> extends WeakReference<V> implements CacheKey<K> {
        private K m_key;

        public WeakCacheRef(K key, V value, ReferenceQueue<V> queue) {
            super(value, queue);
            m_key = key;
        }

        public K getKey() {
            return m_key;
        }
    }

    private static class SoftCacheRef<K, V> extends SoftReference<V> implements CacheKey<K> {
        private K m_key;

        public SoftCacheRef(K key, V value, ReferenceQueue<V> queue) {
            super(value, queue);
            m_key = key;
        }

        public K getKey() {
            return m_key;
        }
    }

    /**
     * Not final, so reassigning it would change which type values the constructor accepts.
     */
    public static int WEAK = 0;
    public static final int SOFT = 1;

    private int m_type;

    private Map<K, Reference<V>> m_cache;
    private ReferenceQueue<V> m_refQueue;

    /**
     * Default constructor. Creates a soft cache.
     */
    public Cache() {
        this(SOFT);
    }

    public Cache(int type) {
        m_cache = new HashMap<K, Reference<V>>();
        m_refQueue = new ReferenceQueue<V>();

        // Any other type value is rejected.
        if (type == WEAK || type == SOFT) {
            m_type = type;
        } else {
            throw new UnsupportedOperationException("Unexpected cache type");
        }
    }

    /**
     * @return cache type (SOFT or WEAK)
     */
    public int getType() {
        return m_type;
    }

    /**
     * Get a value from the cache
     * @param key a the key to find
     * @return the value or null if it doesn't exist
     */
    public V get(K key) {
        // Purges collected entries first so stale mappings do not build up.
        removeUnusedElements();
        Reference<V> ref = m_cache.get(key);
        // Null both for a missing key and for a collected value.
        return ref != null ? ref.get() : null;
    }

    /**
     * Put an object in the cache
     * @param key key where to cache the object
     * @param value value to cache
     */
    public void put(K key, V value) {
        removeUnusedElements();
        // Replacing a key leaves the old reference queued; its later poll removes only its own
        // mapping, so the new one is kept.
        m_cache.put(key, createReference(key, value));
    }

    /**
     * @return the size of the cache
     */
    public int size() {
        removeUnusedElements();
        // May still count entries whose values are collected but not yet enqueued.
        return m_cache.size();
    }

    /**
     * Get a collection containing values contained in the cache
     * @return a collection containing referenced and not removed values
     */
    public Collection<V> values() {
        removeUnusedElements();
        List<V> ret = new ArrayList<V>();
        for (Reference<V> ref : m_cache.values()) {
            // Between the check and the second get the value may be collected, so null can be
            // added.
            if (ref != null && ref.get() != null) {
                ret.add(ref.get());
            }
        }
        return ret;
    }

    private void removeUnusedElements() {
        //remove all removed elements from the reference queue
        CacheKey<K> ref = null;
        // The queue only ever holds references made by createReference, so the cast holds.
        while ((ref = (CacheKey<K>) m_refQueue.poll()) != null) {
            m_cache.remove(ref.getKey(), ref);
        }
    }

    private Reference<V> createReference(K key, V value) {
        Reference<V> ref = null;
        if (m_type == WEAK) {
            ref = new WeakCacheRef<K, V>(key, value, m_refQueue);
        } else {
            // Any non-WEAK type gets soft references.
            ref = new SoftCacheRef<K, V>(key, value, m_refQueue);
        }
        return ref;
    }
}
