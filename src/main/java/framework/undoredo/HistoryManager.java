package framework.undoredo;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Modal stack of mementos. Implements undo/redo operations.
 */
public class HistoryManager implements IHistoryComposite {
    /**
     * Mementos before the cursor are undoable and those after it are redoable.
     */
    private LinkedList<IHistoryMemento> m_data = new LinkedList<IHistoryMemento>();
    /**
     * Cursor between the last done and the first undone memento. Any structural change to m_data
     * not made through this iterator invalidates it, so it must be recreated.
     */
    private ListIterator<IHistoryMemento> m_undoPos = m_data.listIterator();
    
    /**
     * Public and writable directly, but only setMaxSize trims the list; a direct write takes
     * effect on the next addMemento.
     */
    public int m_maxSize = 100;

    /**
     * Perform a redo action
     * @param context context in which to perform the action
     * @throws HistoryException if a problem occurs with the memento while redoing
     */
    public void redo(Object context) throws HistoryException {
        // With nothing to redo this silently does nothing.
        if (m_undoPos.hasNext()) {
            IHistoryMemento m = m_undoPos.next();
            m.redo(context);
            return;
        }
    }

    /**
     * Perform an undo action
     * @param context context in which to perform the action
     * @throws HistoryException if a problem occurs with the memento while undoing
     */
    public void undo(Object context) throws HistoryException {
        // With nothing to undo this silently does nothing.
        if (m_undoPos.hasPrevious()) {
            IHistoryMemento m = m_undoPos.previous();
            m.undo(context);
            return;
        }
    }

    /**
     * Explains if an undo action is possible
     * @return boolean, true if an undo is possible. False otherwise.
     */
    public boolean canUndo() {
        return m_undoPos.hasPrevious();
    }

    /**
     * Explains if a redo action is possible
     * @return boolean, true if a redo action is possible, false otherwise.
     */
    public boolean canRedo() {
        return m_undoPos.hasNext();
    }

    /**
     * Adding a new change discards the redo branch first, so history stays linear.
     */
    public void addMemento(IHistoryMemento memento) {
        //remove elements after the current pointer
        while (m_undoPos != null && m_undoPos.hasNext()) {
            m_undoPos.next();
            m_undoPos.remove();
        }
        // Inserts before the cursor, so the new memento becomes the next undo.
        m_undoPos.add(memento);
        //check max size
        if (m_data.size() > m_maxSize) {
            // Removing through the list invalidates the cursor, hence the new iterator at the end.
            // This trims only one element, so it assumes the size was at most m_maxSize before.
            m_data.removeFirst();
            m_undoPos = m_data.listIterator(m_data.size());
        }
    }

    public String getHistoryName() {
        return getNextUndoMementoName();
    }

    /**
     * Return the next undo memento
     * @return next undo memento or null if no longer exist
     */
    public IHistoryMemento getNextUndoMemento() {
        // Steps back and forward again so the cursor is left where it was.
        if (m_undoPos.hasPrevious()) {
            IHistoryMemento ret = m_undoPos.previous();
            m_undoPos.next();
            return ret;
        }
        return null;
    }

    /**
     * @return next redo memento
     */
    public IHistoryMemento getNextRedoMemento() {
        // Steps forward and back again so the cursor is left where it was.
        if (m_undoPos.hasNext()) {
            IHistoryMemento ret = m_undoPos.next();
            m_undoPos.previous();
            return ret;
        }
        return null;
    }

    /**
     * @return name of the next undo memento or null if no longer exists
     */
    public String getNextUndoMementoName() {
        IHistoryMemento next = getNextUndoMemento();
        if (next != null) {
            return next.getHistoryName();
        }
        return null;
    }

    /**
     * @return name of the next redo memento
     */
    public String getNextRedoMementoName() {
        IHistoryMemento next = getNextRedoMemento();
        if (next != null) {
            return next.getHistoryName();
        }
        return null;
    }

    /**
     * @return max number of history components to maintain
     */
    public int getMaxSize() {
        return m_maxSize;
    }

    /**
     * Set max number of history components to maintain
     * @param maxSize max number of history components to maintain
     */
    public void setMaxSize(int maxSize) {
        m_maxSize = maxSize;
        Iterator<IHistoryMemento> i = m_data.iterator();
        // Remembers the cursor index so it can be shifted after removals from the front.
        int pos = m_undoPos.nextIndex();
        int removed = 0;
        //drop the oldest mementos
        while (m_data.size() > m_maxSize && i.hasNext()) {
            i.next();
            i.remove();
            removed++;
        }
        //the list changed, so the undo position has to be recreated
        if (removed > 0) {
            // Clamped at 0 because removals can pass the cursor and drop mementos that were
            // redoable.
            m_undoPos = m_data.listIterator(Math.max(0, pos - removed));
        }
    }
}
