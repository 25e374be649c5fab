package framework;

import framework.exception.DocumentException;

/**
 * Factory for documents.
 */
public interface IDocumentFactory
{
    /**
     * Creates a new document.
     * 
     * @return a new instance of document.
     * @throws DocumentException if the document wasn't successfully created.
     */
    FDocument createDocument() throws DocumentException;
}
