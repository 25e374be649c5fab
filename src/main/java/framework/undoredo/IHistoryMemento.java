package framework.undoredo;

/**
 * Command pattern object. Classes implementing this interface provide
 * scaffolding for the memento pattern, holding informations on history operations.
 */
public interface IHistoryMemento {

    /**
     * Undo the operation represented by this object
     *
     * @param context context where the undo operation should be done
     * @throws HistoryException if a problem occurs with the memento while undoing
     */
    public void undo(Object context) throws HistoryException;

    /**
     * Redo the operation represented by this object
     *
     * @param context context where the redo operation should be done
     * @throws HistoryException if a problem occurs with the memento while redoing
     */
    public void redo(Object context) throws HistoryException;

    /**
     * @return name of the action represented by this memento
     */
    public String getHistoryName();
}
