/*
 * Creates documents by instantiating the given FDocument subclass through its no-argument
 * constructor; any failure is printed and rethrown wrapped in DocumentException.
 */
package framework;

import framework.exception.DocumentException;

public class DefaultDocumentFactory implements IDocumentFactory {

	private Class<? extends FDocument> m_documentClass;

	public DefaultDocumentFactory( Class<? extends FDocument> documentClass ) {
		m_documentClass = documentClass;
	}

	public FDocument createDocument() throws DocumentException {
		try {
			return m_documentClass.newInstance();
		} catch( Throwable e ) {
			e.printStackTrace();
			throw new DocumentException( e );
		} 
	}
	
	public Class<? extends FDocument> getDocumentClass() {
		return m_documentClass;
	}

}
