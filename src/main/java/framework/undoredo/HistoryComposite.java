package framework.undoredo;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple composite implementation with no nesting depth limit
 */
public class HistoryComposite implements IHistoryComposite {
    /**
     * Holds children in insertion order; redo replays this order and undo walks it backwards.
     */
    private List<IHistoryMemento> m_memList = new ArrayList<IHistoryMemento>();
    private String m_name;

    /**
     * Create a new nameless composite
     */
    public HistoryComposite() {
        // A nameless composite reports null from getHistoryName.
        this(null);
    }

    /**
     * Create a new composite with the specified name
     * @param name name of the composite
     */
    public HistoryComposite(String name) {
        m_name = name;
    }

    /**
     * {@inheritDoc}
     */
    public void addMemento(IHistoryMemento m) {
        m_memList.add(m);
    }

    /**
     * {@inheritDoc}
     */
    public void undo(Object context) throws HistoryException {
        int size = m_memList.size();
        // Post-decrement visits indices size-1 down to 0, so the last added change is undone
        // first; an empty list does nothing.
        while (size-- > 0) {
            IHistoryMemento m = m_memList.get(size);
            // An exception here stops the loop and leaves earlier children not undone.
            m.undo(context);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void redo(Object context) throws HistoryException {
        int size = m_memList.size();
        for (int ii = 0; ii < size; ii++) {
            IHistoryMemento m = m_memList.get(ii);
            // An exception here stops the loop and leaves later children not redone.
            m.redo(context);
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getHistoryName() {
        return m_name;
    }

}
