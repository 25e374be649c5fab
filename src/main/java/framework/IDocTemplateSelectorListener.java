package framework;

import java.util.EventListener;

/**
 * Interface to be implemented for listening to the dialog issued by the
 * {@link FDocTemplateSelector}.
 * 
 * @see FDocTemplateSelector
 */
public interface IDocTemplateSelectorListener extends EventListener
{
    /**
     * Called when the selected document template changes in the selector.
     */
    void changeSelection(DocTemplateSelectorEvent event);

    /**
     * This event is called by the selector on each fileName change.
     * 
     * @param event the event launched by the selector containing all
     * information about the document template that is being processed with associated filename.
     * @return true if generation can be fulfilled, false if user has to
     * continue the activity of naming the file.
     */
    boolean accept(DocTemplateSelectorEvent event);

    /**
     * Called when the file name or path in the selector changes.
     */
    void fileNameChange(DocTemplateSelectorEvent event);

    void pathChange(DocTemplateSelectorEvent event);
}
