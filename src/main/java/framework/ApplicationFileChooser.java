package framework;

import framework.util.CompositeFileFilter;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Wraps JFileChooser. Stores last used folder  
 *  in application preferences.<br>
 *   
 */
public class ApplicationFileChooser {

	/**
	 * Subclassed so the approve button checks the file before the dialog closes; returning without
	 * calling super keeps it open.
	 */
	private JFileChooser m_fileChooser = 
			new JFileChooser() {
				public void approveSelection() {
                    File file = getSelectedFile();
                    if( file == null )
                          return;
					// Open dialogs refuse files that do not exist and show a warning instead of
					// closing.
					if( getDialogType() == JFileChooser.OPEN_DIALOG ) {
						if( !file.exists() )
							JOptionPane.showMessageDialog( FApplication.getApplication().getMainFrame(), 
														   Messages.getString( "ApplicationFileChooser.fileNotFoundError", file.toString() ),
														   Messages.getString( "ApplicationFileChooser.fileNotFoundTitle" ),
														   JOptionPane.WARNING_MESSAGE );
					   else
							super.approveSelection();
					} else {
						int ind = file.getName().lastIndexOf( '.' );
						    // A save name with no dot gets the default extension of the current
						    // filter, for example "report" becomes "report.txt" when that
						    // extension is "txt".
						    if( ind == -1 ) {
							    FileFilter ff = getFileFilter();
							    if( ff instanceof DocFileFilter ) {
							    	DocFileFilter dff = (DocFileFilter)ff;
									if( dff.getExtension() != null && 
							            !dff.getExtension().equals("") )
									   file = new File( file.getAbsolutePath() + 
										                                    "." +
													  dff.getExtension() );
								}
							    // Written back so getSelectedFile returns the name with the added
							    // extension.
							    setSelectedFile( file );
						    } 
						    // Only a "yes" answer approves an existing file; "no" leaves the
						    // dialog open.
						    if( file.exists() ) {
							    if( JOptionPane.showConfirmDialog( null, 
							    		                           Messages.getString( "ApplicationFileChooser.promptForFileOverwriting", 
							    		                        		               file.getName() ), 
			 						                          Messages.getString("ApplicationFileChooser.overwriteFileTitle" ), 
			 						                          JOptionPane.YES_NO_OPTION ) == JOptionPane.YES_OPTION )
							        	super.approveSelection();
						    } else
						        super.approveSelection();
					}
				}
			};

	private File[] m_selFiles = null;

	private boolean m_bUseCompositeFilter = true;
	
	/**
	 * Opens file open or save dialog.
	 * @param parent parent window
	 * @param title dialog title
	 * @param bOpenType if true -> open dialog, false-> save dialog
	 * @param bMultipleSel if true -> multiple files could be selected
	 * @param selectedFile selected file
	 * @param bSaveLastPath if true store folder path in application preferences
	 * @return true -> file selection approved, false -> file selection cancelled
	 */
	public boolean openDialog( Component parent, 
                         String title, 
                         boolean bOpenType, 
                         boolean bMultipleSel, 
                         File selectedFile,
                         boolean bSaveLastPath ) {
		if( title != null )
		    m_fileChooser.setDialogTitle( title );
		m_fileChooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
		// Multiple selection applies to open dialogs only; a save dialog always yields one file.
		m_fileChooser.setMultiSelectionEnabled( bOpenType && bMultipleSel );
		if( selectedFile != null )
		    m_fileChooser.setSelectedFile( selectedFile );
        else {
        	String lastFolder = getLastStoredFolder();
        	if( lastFolder != null )
                m_fileChooser.setCurrentDirectory( new File( lastFolder ) );
        }
		FileFilter compositeFf = null;
		FileFilter[] ff = m_fileChooser.getChoosableFileFilters();
		// With more than one filter, an extra filter joining all of them is put first and selected
		// by default.
		if( ff.length > 1 && m_bUseCompositeFilter ) {
			compositeFf = createCompositeFileFilter();
			// The filters are cleared and added again so the composite filter ends up first in the
			// list.
			m_fileChooser.resetChoosableFileFilters();
			m_fileChooser.addChoosableFileFilter( compositeFf );
			for( int i = 0 ; i < ff.length ; i++)
				m_fileChooser.addChoosableFileFilter( ff[i] );
			m_fileChooser.setFileFilter( compositeFf );
		} else
			if( ff.length > 0 )
			    m_fileChooser.setFileFilter( ff[0] );
		int action = bOpenType ? 
                     m_fileChooser.showOpenDialog( parent ) : 
                     m_fileChooser.showSaveDialog( parent );
		boolean ret = false;
		if( action == JFileChooser.APPROVE_OPTION ) {
            if( bSaveLastPath )
			    storeLastUsedFolder( m_fileChooser.getCurrentDirectory().getPath() );
  		    // Cleared on approve only, so after a cancel getSelectedFiles still returns the
  		    // previous selection.
  		    m_selFiles = null;
		    if( bOpenType )
		        if( bMultipleSel )
		            m_selFiles = m_fileChooser.getSelectedFiles();
		        else {
		        	m_selFiles = new File[1];
		        	   m_selFiles[0] = m_fileChooser.getSelectedFile();
		        }
		    else { 
		    	m_selFiles = new File[1];
		    	m_selFiles[0] = m_fileChooser.getSelectedFile();
		    }
		    ret = true;
		}
		// The composite filter is removed again so the next call does not fold it into a new
		// composite; the chosen filter is set back, so getSelectedDocTemplate still tells it.
		if( compositeFf != null ) {
			FileFilter selFf = m_fileChooser.getFileFilter();
		    m_fileChooser.removeChoosableFileFilter( compositeFf );
		    m_fileChooser.setFileFilter( selFf );
		}
		return ret;
	}

	/**
	 * Sets if composite filter is shown in file chooser
	 * @param bShow <code>true</code> if composite filter is to be shown
	 */
	public void setShowCompositeFilter( boolean bShow ) {
		m_bUseCompositeFilter = bShow;
	}
	
	/**
	 * Gets last folder stored in application preferences
	 * @return last used folder
	 */
    public static String getLastStoredFolder() {
    	// Returns null when no folder has been stored yet.
    	return FApplication.getApplication().getPreferences().node( FApplication.GS_SECTION ).get( FApplication.LAST_USED_FOLDER_KEY, null );
	}
   
	/**
	 * Stores last used folder in application preferences
	 * @param folder folder to be stored
	 */
    public static void storeLastUsedFolder( String folder ) {
    	FApplication.getApplication().getPreferences().node( FApplication.GS_SECTION ).put( FApplication.LAST_USED_FOLDER_KEY, folder );
	}
   
	/**
	 * Gets selected files
	 * @return selected files
	 */
	public File[] getSelectedFiles() {
		return m_selFiles;
	}

	
	/**
	 * Adds file filters of the particular extension to this file chooser.
	 * @param ffs file filters to be added.
	 */
	public void addFileFilters( IFileFilter[] ffs ) {
		addFileFilters( null, ffs );
	}

	/**
	 * Adds file filters of the specified document templates to this file chooser.
	 */
	public void addFileFilters( FDocTemplate[] docTemplates ) {
		// Templates whose UI hides them from the file chooser add no filters.
		for( int i = 0 ; i < docTemplates.length ; i++ ) {
			if( docTemplates[i].getUI().isShownInFileChooser() )
		        addFileFilters( docTemplates[i], docTemplates[i].getUI().getFileFilters() );
		}  
	}
    
	private FileFilter createCompositeFileFilter() {
		CompositeFileFilter ffc = 
			new CompositeFileFilter( Messages.getString( "ApplicationFileChooser.allAppTypesFileFilterName",
                                                         FApplication.getApplication().getAppName() ) );
		FileFilter[] ffs = m_fileChooser.getChoosableFileFilters();
		for( int i = 0 ; i < ffs.length ; i++ )
			if( ffs[i] instanceof DocFileFilter )
				ffc.addFilter( ((DocFileFilter)ffs[i]).getFileFilter() );
		// A null template means this filter chooses no template; getSelectedDocTemplate then
		// returns null.
		return new DocFileFilter( null, ffc );
	}
	
	/**
	 * Gets document templates associated with the selected file filter in file chooser.
	 * @return selected document template
	 */
	public FDocTemplate getSelectedDocTemplate() {
		FileFilter ff = m_fileChooser.getFileFilter();
		if( ff != null && ff instanceof DocFileFilter )
		    return ((DocFileFilter)ff).getDocTemplate();
		return null;
	}    
	
	/*
	 * Adds specified file filters to the file chooser
	 */
	private void addFileFilters( FDocTemplate docTemplate, IFileFilter[] fileFilter ) {
      // Adding any document filter turns off the chooser's own accept-all filter.
      if( m_fileChooser.isAcceptAllFileFilterUsed() )
          m_fileChooser.setAcceptAllFileFilterUsed( false );
      if( fileFilter != null && fileFilter.length > 0 ) {
    	  for( int i = 0 ; i < fileFilter.length ; i++ ) 
    		  if( fileFilter[i] != null ) {
                  DocFileFilter filter = new DocFileFilter( docTemplate, 
                  		                                    fileFilter[i] );
                    m_fileChooser.addChoosableFileFilter( filter );
    		  }
      } 
	} 
	
 
}
