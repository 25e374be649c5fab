package framework.undoredo;

/**
 * Interface for Redoable objects. A Redoable object has a stack of undoable/undone objects
 * that can implement undo and redo operations. Redo operations can only be implemented
 * if they have already been undone. Implementing this interface explains that the class
 * gives a framework for undo/redo in a linear mode.
 * For more complex behaviour, all basic undoable objects should extend HistoryManager
 * and implement this interface at the application level.
 * Extending this interface explains that linear changes can be made.
 */
public interface IRedoable extends IUndoable {
    /**
     * @return true if it's possible to redo an action, false otherwise
     */
    public boolean canRedo();

    /**
     * @return the name of the action to redo
     */
    public String getNextRedoActionName();

    /**
     * Redoes the last undo action.
     * @throws HistoryException if an error occurs replaying the action
     */
    public void redo() throws HistoryException;
}
