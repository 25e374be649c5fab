package framework;

/**
 * Listener for application events concerning document templates and documents.
 */
public interface IApplicationListener
{
    /**
     * Callbacks for template and document lifecycle events in the application.
     */
    void docTemplateAdded(FDocTemplate docTemplate);

    void docTemplateRemoved(FDocTemplate docTemplate);

    void newDocument(FDocument doc);

    void documentOpened(FDocument doc);

    void documentSaved(FDocument doc);

    void documentClosed(FDocument doc);
}
