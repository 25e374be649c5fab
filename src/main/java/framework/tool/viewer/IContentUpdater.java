package framework.tool.viewer;

/**
 * Permette l'aggiornamento del modello che sta dietro un {@link IViewer}.
 * 
 */
public interface IContentUpdater {
    boolean isEditable(Object obj);

    /**
     * Updates the value identified by valueReference on the given element; which updates are
     * allowed is decided by isEditable.
     */
    void updateContent(Object obj, Object valueReference, Object newValue);

    Object addNewContent(Object obj, Object newValue);
}
