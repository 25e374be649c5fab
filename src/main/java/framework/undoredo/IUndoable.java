package framework.undoredo;

/**
 * Interface for Undoable objects. A Undoable object has a stack of undo objects
 * that can implement undo operations. Implementing this interface explains that
 * the class gives a framework for undo in a linear mode.
 * For more complex behaviour, all basic undoable objects should extend HistoryManager
 * and implement this interface at the application level.
 * Extending this interface explains that linear changes can be made.
 */
public interface IUndoable {
    /**
     * @return true if it's possible to undo an action, false otherwise
     */
    public boolean canUndo();

    /**
     * @return the name of the action to undo
     */
    public String getNextUndoActionName();

    /**
     * Undoes the last action.
     * @throws HistoryException if an error occurs undoing the action
     */
    public void undo() throws HistoryException;
}
