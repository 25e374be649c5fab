package framework;

/**
 * Implements an empty IDocumentListener for inheriting direct classes.
 * 
 * @see IDocumentListener
 * @see FDocument
 */
public abstract class FDocumentAdapter implements IDocumentListener
{
    /**
     * Notify Document Modified State Change event
     */
    public void documentModifiedStateChange( FDocumentEvent e )
    {
    }

    /**
     * Notify Document Save event
     */
    public boolean documentSave( FDocumentEvent e )
    {
        // Allows the save unless overridden.
        return true;
    }

    /**
     * Notify Document Saved event
     */
    public void documentSaved( FDocumentEvent e )
    {
    }

    /**
     * Notify Document Close event
     */
    public boolean documentClosing( FDocumentEvent e )
    {
        // Allows the close unless overridden.
        return true;
    }

    /**
     * Notify Document Rename event
     */
    public void documentRenamed( FDocumentEvent e )
    {
    }
}
