/*
 * Adapts one IFileFilter of a document template to Swing's FileFilter so JFileChooser can list it,
 * keeping the template so the chosen filter tells which template was picked. Directories always
 * pass, so the user can still move between folders.
 */
package framework;

import framework.util.AcceptAllFileFilter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/*
 * Class which represents file filter that is specific for one document type.
 */
class DocFileFilter extends FileFilter {

	private IFileFilter m_ff;

	private FDocTemplate m_docTemplate;

	/**
	 * A null filter is replaced by an accept-all filter named after the template, so docTemplate
	 * must be non-null in that case.
	 */
	DocFileFilter( FDocTemplate docTemplate, IFileFilter filter ) {
		if( filter == null )
			filter = new AcceptAllFileFilter( docTemplate.getDocTemplateName() );
		m_ff = filter;
		m_docTemplate = docTemplate;
	}

	public boolean accept(File pathname) {
		if( pathname.isDirectory() )
			return true;
		return m_ff.accept( pathname );
	}

	public String getDescription() {
		if( m_ff == null ) 
			return m_docTemplate != null ?
				   m_docTemplate.getDocTemplateName() :
			       Messages.getString( "ApplicationFileChooser.unknownFileType" ); //$NON-NLS-1$
		return m_ff.getName();
	}
		
	public FDocTemplate getDocTemplate() {
		return m_docTemplate;
	}
    
	public String getExtension() {
		if( m_ff == null )      
			return null;
		return m_ff.getDefaultExtension();
	}
	
	public IFileFilter getFileFilter() {
		return m_ff;
	}
}
