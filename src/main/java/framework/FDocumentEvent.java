package framework;

import java.util.EventObject;

/**
 * Event of a document
 */
public class FDocumentEvent extends EventObject
{
    /**
     * Constructor
     * @param source FDocument source
     */
    public FDocumentEvent( FDocument source )
    {
        // EventObject rejects a null source with IllegalArgumentException.
        super( source );
    }

    /**
     * Getter returning the source document
     * @return FDocument source document
     */
    public FDocument getDocument()
    {
        // The cast holds because the constructor only accepts FDocument.
        return (FDocument)getSource();
    }
}
