package framework.util;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The generic flyweight class.
 *
 */
public class Flyweight<K, V> {

    /**
     * Internal key for a weak flyweight element.
     */
    private static class WeakFlyweightRef<K, V> extends WeakReference<V> implements FlyweightKey<K> {
        /**
         * The key is kept in the reference so that a dequeued reference can remove its own map
         * entry.
         */
        private K m_key;

        public WeakFlyweightRef(K key, V value, ReferenceQueue<V> queue) {
            super(value, queue);
            m_key = key;
        }

        @Override
        public K getKey() {
            return m_key;
        }
    }

    /**
     * Internal key for a soft flyweight element.
     */
    private static class SoftFlyweightRef<K, V> extends SoftReference<V> implements FlyweightKey<K> {
        private K m_key;

        public SoftFlyweightRef(K key, V value, ReferenceQueue<V> queue) {
            super(value, queue);
            m_key = key;
        }

        @Override
        public K getKey() {
            return m_key;
        }
    }

    /**
     * Weak factory type.
     */
    public static int WEAK_FACTORY = 0;

    /**
     * Soft factory type.
     */
    public final static int SOFT_FACTORY = 1;

    // type of this flyweight factory, whether it is weak or soft type
    private int m_type;

    /**
     * Maps keys to soft or weak references, so values can be collected when memory is low or when
     * they are no longer referenced elsewhere; the key itself stays held by the map until its
     * reference is dequeued.
     */
    private Map<K, Reference<V>> m_cache = new HashMap<>();
    private ReferenceQueue<V> m_refQueue = new ReferenceQueue<>();

    private IFlyweightElementBuilder<K, V> m_builder = null;

    /**
     * Constructor of this flyweight factory.
     */
    public Flyweight() {
        this(SOFT_FACTORY, null);
    }

    /**
     * Constructor of this flyweight factory.
     *
     * @param type specified type of this flyweight factory to be created.
     *             the type can be one of WEAK_FACTORY or SOFT_FACTORY.
     */
    public Flyweight(int type) {
        this(type, null);
    }

    /**
     * Constructor of this flyweight factory.
     *
     * @param builder to create corresponding element when request an element.
     */
    public Flyweight(IFlyweightElementBuilder<K, V> builder) {
        this(SOFT_FACTORY, builder);
    }

    /**
     * Constructor of this flyweight factory.
     *
     * @param type specified type of this flyweight factory to be created.
     *             the type can be one of WEAK_FACTORY or SOFT_FACTORY.
     * @param builder to create corresponding element when request an element.
     */
    public Flyweight(int type, IFlyweightElementBuilder<K, V> builder) {
        // Any type other than the two constants is rejected, so m_type only ever holds one of
        // them.
        if ((type != WEAK_FACTORY) && (type != SOFT_FACTORY)) {
            throw new UnsupportedOperationException("Unexpected factory type");
        }

        m_type = type;
        m_builder = builder;
    }

    /**
     * Get the type of this flyweight factory.
     *
     * @return the type of this flyweight factory, either WEAK_FACTORY or SOFT_FACTORY.
     */
    public int getType() {
        return m_type;
    }

    /**
     * Get the element builder of this flyweight factory.
     *
     * @return the element builder of this flyweight factory, which can be null.
     */
    public IFlyweightElementBuilder<K, V> getBuilder() {
        return m_builder;
    }

    /**
     * Sets the element builder of this flyweight factory.
     */
    public void setBuilder(IFlyweightElementBuilder<K, V> builder) {
        m_builder = builder;
    }

    /**
     * Get a element in this flyweight factory. If the element is not created by
     * this factory and there is a registered builder, a new element will be created
     * by the builder and the element is added into this factory.
     *
     * @param key specified key used to get an element.
     * @return an element in this flyweight factory.
     */
    public V getElement(K key) {
        // Stale entries are purged first, so cleared references are dropped before the lookup.
        removeUnusedElements();
        Reference<V> ref = m_cache.get(key);
        // An entry whose value has already been collected but not yet queued is rebuilt here as
        // well.
        if ((ref == null) || (ref.get() == null)) {
            if (m_builder == null) {
                // Without a builder, a miss cannot be satisfied, so it is reported as
                // NullPointerException rather than by returning null.
                throw new NullPointerException();
            }

            V value = m_builder.newInstance(key);
            if (value == null) {
                throw new NullPointerException();
            }
            ref = createReference(key, value);
            // Replacing an entry leaves the old reference queued under the same key; when polled
            // later it removes only its own entry, so this newer entry is kept.
            m_cache.put(key, ref);
        }

        // A strong local reference to value exists only on the build path; on a cache hit the
        // value could in principle be cleared between the check and this get().
        return ref.get();
    }

    /**
     * Get number of elements created by this flyweight factory now.
     *
     * @return number of elements managed in this flyweight factory.
     */
    public int size() {
        removeUnusedElements();
        return m_cache.size();
    }

    /**
     * Return all managed instances in this factory.
     *
     * @return a new array with all managed instances in this factory.
     */
    @SuppressWarnings("unchecked")
    public Object[] getElements() {
        removeUnusedElements();

        List<V> ret = new ArrayList<>();
        for (Reference<V> ref : m_cache.values()) {
            // Values can be cleared after purging, so each one is checked again before it is
            // collected.
            if ((ref != null) && (ref.get() != null)) {
                ret.add(ref.get());
            }
        }

        return ret.toArray();
    }

    /**
     * Return all managed instances in this factory.
     *
     * @param buffer used to copy instances of this factory managed. the buffer
     *         is newly allocated using reflection if there are more instances managed
     *         by this factory than it can hold, otherwise the specified buffer is used
     *         and returned if it can hold all managed instances.
     * @return an array with all managed instances in this factory.
     */
    public V[] getElements(V[] buffer) {
        removeUnusedElements();
        List<V> ret = new ArrayList<>();

        for (Reference<V> ref : m_cache.values()) {
            if ((ref != null) && (ref.get() != null)) {
                ret.add(ref.get());
            }
        }

        return ret.toArray(buffer);
    }

    /**
     * Remove all unused element referenced by a reference queue.
     */
    private void removeUnusedElements() {
        FlyweightKey<K> ref;
        // Only references created by createReference are registered with this queue, so every
        // polled item implements FlyweightKey.
        while ((ref = (FlyweightKey<K>) m_refQueue.poll()) != null) {
            m_cache.remove(ref.getKey(), ref);
        }
    }

    /**
     * Create a reference on demand.
     *
     * @param key specified key to create.
     * @param value specified element with key to create.
     * @return a new reference with specified key and element.
     */
    private Reference<V> createReference(K key, V value) {
        Reference<V> ref = null;
        if (m_type == WEAK_FACTORY) {
            ref = new WeakFlyweightRef<>(key, value, m_refQueue);
        } else {
            ref = new SoftFlyweightRef<>(key, value, m_refQueue);
        }
        return ref;
    }

    private interface FlyweightKey<K> {
        K getKey();
    }

}
