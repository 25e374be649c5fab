/*
 * Holds the settings an IDocTemplateUI reports for one document template: whether it appears in
 * the file chooser, the template selector and new shortcuts, whether a file name is required, a
 * suggested name, base path, bit flags, icon, menu bar builder and file filters. Getters and
 * setters just read and write these fields. setFileTypes is the one step that derives values: it
 * clears the filter list and rebuilds it from pairs of description and extension list through
 * convertFileTypesInFilters.
 */
package framework;

import framework.di.Injector;
import framework.util.AcceptAllFileFilter;
import framework.util.CompositeFileFilter;
import framework.util.ExtensionFileFilter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JMenuBar;

public class DefaultDocTemplateUI implements IDocTemplateUI{

	private boolean m_bFileNameMandatory = false;
	
	private boolean m_bIsShownInFileChooser = true;

	private boolean m_bIsShownInDocTemplateSelector = true;

	private boolean m_bIsShownInNewShortcuts = true;
    
    private String m_suggestedName = null;
    
//  Base path for creation of new file
    private String m_basePath = null;
    
    /**
     * Bit set read and written by setFileFlag and isFileFlagSet; each bit is one flag, starting
     * with none set.
     */
    private int m_flags = 0;
	
	private IMenuBarBuilder m_menuBarBuilder = null;
	
	private Icon m_icon = null;

	private List<IFileFilter> m_fileFilters = new ArrayList<IFileFilter>(); 

	private String[] m_fileTypes = null;

    public String getSuggestedFileName() {
        return m_suggestedName;
    }

	public String getBasePath() {
		return m_basePath;
	}
	
    public int getFileFlags() {
        return m_flags;
    }

    public void setFileFlags( int flags ) {
        m_flags = flags;
    }

    public void setSuggestedFileName( String name ) {
        m_suggestedName = name;
    }

    public void setBasePath( String basePath ) {
        m_basePath = basePath;
    }

    /**
     * Sets or clears only the given bits and leaves the others alone; for example, flags 0b0101
     * with setFileFlag(0b0100, false) become 0b0001.
     */
    public void setFileFlag( int flag, boolean bSet ) {
        if( bSet )
            m_flags |= flag;
        else 
            m_flags &= ~flag;
    }
    
    /**
     * True when any bit of the mask is set, so a mask of two bits passes even if only one of them
     * is on.
     */
    public boolean isFileFlagSet( int flag ) {
    	if( ( m_flags & flag ) != 0 )
    		return true;
    	return false;    
    }
    
	public Icon getIcon() {
		return m_icon;
	}

	/**
	 * The builder is wrapped by Injector.createProxy and asked again on each call; with no builder
	 * set the result is null.
	 */
	public JMenuBar getMenuBar() {
		if( m_menuBarBuilder != null )
		    return Injector.createProxy( m_menuBarBuilder, IMenuBarBuilder.class ).buildMenuBar();
		return null;
	}

	public boolean isFileNameMandatory() {
		return m_bFileNameMandatory;
	}

	public boolean isShownInDocTemplateSelector() {
		return m_bIsShownInDocTemplateSelector;
	}

	public boolean isShownInFileChooser() {
		return m_bIsShownInFileChooser;
	}
	
	public boolean isShownInNewShortcuts() {
		return m_bIsShownInNewShortcuts;
	}

	public void setFileNameMandatory( boolean fileNameMandatory ) {
		m_bFileNameMandatory = fileNameMandatory;
	}

	public void setShownInDocTemplateSelector( boolean isShownInDocTemplateSelector ) {
		m_bIsShownInDocTemplateSelector = isShownInDocTemplateSelector;
	}

	public void setShownInFileChooser( boolean isShownInFileChooser ) {
		m_bIsShownInFileChooser = isShownInFileChooser;
	}
	
	public void setShownInNewShortcuts( boolean isShownInNewShortcuts ) {
		m_bIsShownInNewShortcuts = isShownInNewShortcuts;
	}

	public void setIcon( Icon icon ) {
		m_icon = icon;
	}

	/**
	 * Replaces any earlier builder with one that returns this same menu bar instance on every
	 * call.
	 */
	public void setMenuBar( final JMenuBar menuBar ) {
		setMenuBarBuilder( new IMenuBarBuilder() {
			
			public JMenuBar buildMenuBar() { 
				return menuBar;
			}
			
		});
	}

	public void setMenuBarBuilder( IMenuBarBuilder menuBarBuilder ) {
		m_menuBarBuilder = menuBarBuilder;
	}

	/**
	 * Returns a new array in the order the filters were added; an empty list gives an empty array,
	 * not null.
	 */
	public IFileFilter[] getFileFilters() {
		return m_fileFilters.toArray( new IFileFilter[m_fileFilters.size()] );
	}
	
	public void addFileFilter( IFileFilter filter ) {
		m_fileFilters.add( filter );
	}

	public void removeAllFileFilters() {
		m_fileFilters.clear();
	}
	
	public void removeFileFilter( IFileFilter filter ) {
		m_fileFilters.remove( filter );
	}
	
	/**
	 * Replaces file filters with composite IFileFilters built from fileTypes.
	 * fileTypes is a flat string array of pairs. The first element of each pair is the
	 * description of the filter, and the second element is a list of comma separated
	 * extensions. The extension "*" accepts any file. The first extension in the list
	 * becomes the default extension of the filter, unless it is empty or "*".
	 * Example:
	 *   setFileTypes( new String[] {
     *        "All Files", "*",
	 *        "Images", "PNG,JPG,GIF" 
	 *    });
	 */
	public void setFileTypes( String[] fileTypes ) {
		// An odd length is rejected before anything is cleared, so a bad call keeps the old
		// filters; for example, length 3 gives 3 & 1 = 1 and throws. A null array passes and
		// leaves no filters.
		if( fileTypes != null && ( fileTypes.length & 0x001 ) == 0x001 )
			throw new IllegalArgumentException( "Incorrect number of fileTypes" ); //$NON-NLS-1$
		removeAllFileFilters();
		if( fileTypes != null ) {
			IFileFilter[] ffs = convertFileTypesInFilters( fileTypes );
			for( int i = 0 ; i < ffs.length ; i++ )
		        addFileFilter( ffs[i] );
		}
		// Kept as the same array reference that was passed in, so getFileTypes returns exactly
		// what was set, including null.
		m_fileTypes = fileTypes;
	}

	/**
	 * Gets file types
	 * @return file types 
	 * @see #setFileTypes(String[])
	 */
	public String[] getFileTypes() {
		return m_fileTypes;
	}

	/**
	 * Expects an even length; an odd length would index past the end at fileTypes[i + 1]. For the
	 * pair "Images", "PNG,JPG" it builds one composite named "Images" with default extension PNG
	 * and two unnamed extension filters, PNG and JPG.
	 */
	static IFileFilter[] convertFileTypesInFilters( String[] fileTypes ) {
		List<IFileFilter> ret = new ArrayList<IFileFilter>();
		for( int i = 0 ; i < fileTypes.length ; i += 2 ) {
			CompositeFileFilter ffc = new CompositeFileFilter( fileTypes[i] );
			String[] matchExt = fileTypes[i + 1].split( "," ); //$NON-NLS-1$
			// Only the first extension can become the default; "*,txt" gives no default, while
			// "txt,*" gives txt.
			if( !"".equals( matchExt[0] ) && //$NON-NLS-1$
				!"*".equals( matchExt[0] ) ) //$NON-NLS-1$
		    ffc.setDefaultExtension( matchExt[0] );
			// Each "*" entry adds an accept-all filter, and every other entry, even an empty one,
			// adds an extension filter.
			for( int j = 0 ; j < matchExt.length ; j++ )
				if( "*".equals( matchExt[j] ) ) //$NON-NLS-1$
					ffc.addFilter( new AcceptAllFileFilter( "" ) ); //$NON-NLS-1$
				else
					ffc.addFilter( new ExtensionFileFilter( "", matchExt[j] ) ); //$NON-NLS-1$
			ret.add( ffc );
		}
		return ret.toArray( new IFileFilter[ret.size()] );
	}
}
