package framework.util;

import java.util.Collection;
import java.util.Iterator;

/**
 * Multiple-Collection iterator.
 *
 */
public class MultipleCollectionIterator<E> implements Iterator<E> {
    private Collection<E>[] m_collections;
    private int m_index = -1;
    private Iterator<E> m_collectionIterator = null;
    // iterator that returned the last element, used by remove()
    private Iterator<E> m_lastIterator = null;

    /**
     * Constructor with an array of collection.
     */
    public MultipleCollectionIterator(Collection<E>[] collections) {
        m_collections = collections;
    }

    /**
     * Checks if this iterator has next element.
     */
    @Override
    public boolean hasNext() {
        // The iterator moves across collections lazily, skipping empty ones; once all are used up,
        // an empty iterator is returned.
        return getCollectionIterator().hasNext();
    }

    /**
     * Gets the next element of this iterator.
     */
    @Override
    public E next() {
        // The iterator that produced the element is kept so that remove() affects the right
        // collection even after hasNext() has moved on to the next one.
        m_lastIterator = getCollectionIterator();
        return m_lastIterator.next();
    }

    /**
     * Removes the last element returned by this iterator.
     */
    @Override
    public void remove() {
        Iterator<E> iterator = m_lastIterator != null ? m_lastIterator : getCollectionIterator();
        iterator.remove();
    }

    /**
     * Gets a non-empty collection iterator or a null iterator.
     */
    private Iterator<E> getCollectionIterator() {
        if (m_collectionIterator != null && m_collectionIterator.hasNext()) {
            return m_collectionIterator;
        }

        // Starting at -1 means the first call here looks at index 0.
        m_index++;
        while (m_index < m_collections.length) {
            // Collections in the array must not be null.
            if (m_collections[m_index].size() > 0) {
                m_collectionIterator = m_collections[m_index].iterator();
                return m_collectionIterator;
            }
            m_index++;
        }

        return new NullIterator<>();
    }
}
