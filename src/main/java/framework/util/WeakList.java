package framework.util;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A weak reference based list container.
 *
 */
public class WeakList<E> extends AbstractList<E> {

    /**
     * Internal array list to store elements.
     */
    private List<Reference<E>> m_elements = new ArrayList<>();

    /**
     * Reference queue to check unused elements.
     */
    private ReferenceQueue<E> m_queue = new ReferenceQueue<>();

    /**
     * Remove all the elements that has been garbage collected.
     */
    public void removeUnusedElements() {
        Reference<? extends E> ref;
        // Removes each cleared reference by identity, since Reference does not override equals().
        // This is only called explicitly; get() may return null for collected elements until then.
        while ((ref = m_queue.poll()) != null) {
            // A linear search for each reference, so purging many references in a long list costs
            // quadratic time.
            m_elements.remove(ref);
            ref.clear();
        }
    }

    /**
     * Gets the number of elements in this list, which may include unused element that are
     * not yet removed.
     */
    @Override
    public int size() {
        return m_elements.size();
    }

    /**
     * Returns the element at the specified position in this list.
     */
    @Override
    public E get(int index) {
        return m_elements.get(index).get();
    }

    /**
     * Replaces the element at the specified position in this list with the
     * specified element.
     *
     * @return previously element being replaced if it has not been garbage collected,
     *         otherwise null.
     */
    @Override
    public E set(int index, E element) {
        // Every element, null included, is wrapped in a new reference registered with the queue.
        Reference<E> ref = m_elements.set(index, this.createElement(element));

        if (ref != null) {
            return ref.get();
        } else {
            return null;
        }
    }

    /**
     * Inserts the specified element at the specified position in this list.
     */
    @Override
    public void add(int index, E element) {
        m_elements.add(index, this.createElement(element));
    }

    /**
     * Removes the element at the specified position in this list.
     *
     * @return element removed from this list if it has not been garbage collected,
     *         otherwise null.
     */
    @Override
    public E remove(int index) {
        Reference<E> ref = m_elements.remove(index);

        if (ref != null) {
            return ref.get();
        } else {
            return null;
        }
    }

    /**
     * Creates a {@link Reference} for the specified element.
     *
     * @return a newly created reference.
     */
    private Reference<E> createElement(E element) {
        return new WeakReference<>(element, m_queue);
    }
}
