package framework;

/**
 * Listener interface for documents. 
 * 
 * Actions that must be taken when a document is closing must be
 * included inside overridden function onCloseDocument. Those are
 * actions that affect the document but are dependent on the
 * specific document: in this phase auxiliary documents can
 * be closed, or views can be checked before being safely discarded.
 * After onCloseDocumentIs called, and if it returns true, a
 * notification event is sent to the associated frame: this latter
 * closing is thought to affect only the view and not the relative document,
 * but to prepare it to be discarded.
 * 
 * @see FDocumentEvent
 * @see FDocument
 */
public interface IDocumentListener
{
    /**
     * Event fired when the document modified state changes.
     * 
     * @param e
     *            Document event
     */
    void documentModifiedStateChange(FDocumentEvent e);

    /**
     * Event fired just before the document saving.
     * 
     * @param e Document event
     * @return true if the document can be saved
     */
    boolean documentSave(FDocumentEvent e);

    /**
     * Event fired when the document has just been saved.
     * 
     * @param e
     *            Document event
     */
    void documentSaved(FDocumentEvent e);

    /**
     * Event fired just before the document closing.
     * @param e Document event
     * @return true if the document can be closed
     */
    boolean documentClosing(FDocumentEvent e);
    
    /**
     * Event fired when the document is renamed.
     * 
     * @param e
     *            Document event
     */
    void documentRenamed(FDocumentEvent e);
}
