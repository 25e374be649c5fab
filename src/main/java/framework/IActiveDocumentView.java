package framework;

/**
 * Interface for active views. An active view should only support <strong>
 * view update </strong> operation but not its close: a view that support close operation
 * is a valuable view that i has to be notified to documentManager.
 * 
 */
public interface IActiveDocumentView
{
    /**
     * Updates the document view while document is inactive. Associated views
     * are updated only when the document is set active again.
     * 
     * @param doc
     *            the document originating the update
     * @param caller
     *            a decoration for the caller, usually will be the view the
     *            generated the notification
     * 
     * @see IView
     */
    public void updateView(FDocument doc, Object caller);

    /**
     * Called when the document stops being active.
     */
    public void deactivate(FDocument doc);

    /**
     * Called when the document becomes active again.
     */
    public void activate(FDocument doc);
}
