package framework.util;

/**
 * A interface for implementing a builder to create elements in flyweight factory.
 *
 */
public interface IFlyweightElementBuilder<K, V> {

    /**
     * Create a new instance of the element corresponding to the specified key.
     *
     * @param key for the element to query.
     * @return the element queried.
     */
    V newInstance(K key);
}
