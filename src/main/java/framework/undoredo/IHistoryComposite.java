package framework.undoredo;

/**
 * Composite memento pattern. Implementers of this interface will take care of undo/redo their
 * sub-mementoes according to their own policy.
 *
 */
public interface IHistoryComposite extends IHistoryMemento {
    /**
     *
     * @param memento memento to add to the composite
     */
    public void addMemento(IHistoryMemento memento);
}
