/*
 * Carries the state of an FDocTemplateSelector to its listeners: the selected template, file name,
 * path and base path. getDocTemplateSelector casts the event source back to the selector that was
 * passed in.
 */
package framework;

import java.util.EventObject;

public class DocTemplateSelectorEvent extends EventObject {
	private FDocTemplate m_docTemplate;
	private String m_fileName;
	private String m_path;
	private String m_basePath;
	
	public DocTemplateSelectorEvent( FDocTemplateSelector source, 
		                             FDocTemplate docTemplate, 
					                 String fileName, 
					                 String path,
					                 String basePath ) {
		super(source);
		m_docTemplate = docTemplate;
		m_fileName = fileName;
		m_path = path;
		m_basePath = basePath;
	}
	
	public FDocTemplateSelector getDocTemplateSelector() {
		return (FDocTemplateSelector)super.getSource();
	}
	
	/**
	 * The setters are package-private, so only code in this package can change an event's fields;
	 * listeners elsewhere can only read them.
	 */
	void setSelDocTemplate( FDocTemplate dt ) {
		m_docTemplate = dt;
	}
	
	public FDocTemplate getSelDocTemplate() {
		return m_docTemplate;
	}
	
	void setFileName( String fileName ) {
		m_fileName = fileName;
	}

	public String getFileName() {
		return m_fileName;
	}
	
	void setPath( String path ) {
		m_path = path;
	}
	
	public String getPath() {
		return m_path;
	}
	
	void setBasePath(String basePath) {
		m_basePath = basePath;
	}
	
	public String getBasePath() {
		return m_basePath;
	}	

}
