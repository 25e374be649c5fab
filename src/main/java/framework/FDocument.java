package framework;

import framework.di.Context;
import framework.di.Injector;
import framework.exception.ApplicationException;
import framework.exception.DocumentException;
import framework.ui.FChildFrameWnd;
import framework.ui.FMainFrameWnd;
import framework.ui.IComponentDecorator;
import framework.ui.IViewFactory;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.Icon;

/**
 * Base class for a document: holds its views, file, name, modified flag and listeners. View
 * registration is left to client code, so the view list only reflects what callers added and
 * removed.
 */
public abstract class FDocument
{
    /**
     * Plain list, so the same view can be added twice; removeView then drops only the first
     * occurrence.
     */
    protected List< IView > m_viewList = new ArrayList< IView >();
    /**
     * Keyed by identity rather than equals(), so two views that compare equal still get separate
     * contexts.
     */
    protected Map< IView, Context > m_viewContextMap = new IdentityHashMap< IView, Context >();
    /**
     * Associated docuemnt's file
     */
    protected File m_file = null;
    /**
     * Document's name
     */
    protected String m_name = "";
    /**
     * Allowed document's file types
     */
    protected String[] m_fileTypes = null;

    /**
     * Changed only through setModified so that listeners hear about every real transition.
     */
    protected boolean m_bModified = false;

    protected FDocTemplate m_docTemplate = null;
    /**
     * Object that stores the time of the last successful save
     */
    protected long m_lastSaveTime = 0;
    /**
     * Notified in registration order; fired while iterating, so a listener that adds or removes
     * listeners during an event makes the iterator fail.
     */
    protected List< IDocumentListener > m_listeners = new ArrayList< IDocumentListener >();
    /**
     * A flag for querying the updating state of the document.
     */
    private boolean m_bUpdatingViews = false;
    /**
     * Created lazily by getContext().
     */
    private Context m_context = null;

    /*
     * ---- INITIALIZATION --------------------------------
     */

    protected FDocument()
    {
    }

    /*
     * ---- VIEW METHODS -------------------------------------------------
     */

    /**
     * Adds a window to the clients windows list. Called at initialization
     * passing the main frame windows FDocument does <B>not</B> synchronization
     * between windows opening/closing/reactivating and their clients registor;
     * it's client code that is responsible of calling addView() and removeView.
     */
    public void addView( IView view )
    {
        m_viewList.add( view );
    }

    public int getViewCount()
    {
        return m_viewList.size();
    }

    public List< IView > getViews()
    {
        return Collections.unmodifiableList( m_viewList );
    }

    /**
     * Removes a window from the views list. Called at shutdown passing the
     * client window. FDocument does <B>not</B> synchronization between windows
     * opening/closing/reactivating and their clients registor; it's client code
     * that is responsible of calling addView() and removeView. *
     */
    public boolean removeView( IView view )
    {
        // The per-view context is discarded only when the view was actually registered; an unknown
        // view leaves the map untouched.
        if ( m_viewList.remove( view ) )
        {
            Context context = m_viewContextMap.remove( view );
            if ( context != null )
                context.destroy();
            return true;
        }
        else
        {
            return false;
        }
    }

    public void removeAllViews()
    {
        // Clears views and their contexts together so no context outlives its view.
        m_viewList.clear();
        for ( Context context : m_viewContextMap.values() )
            context.destroy();
        m_viewContextMap.clear();
    }

    /**
     * Sets the "Modified flag" (i.e. the flag which indicates whether the
     * document's view was modified.)
     * 
     * @param modified
     *            the value of the modified flag. if TRUE the modified flag is
     *            set, otherwise it's simply reset. Reset isn't proper a
     *            semantic error: the programmer can simply ignore the old data
     *            reloading them from the document.
     */
    public void setModified( boolean modified )
    {
        // Fires only on a real change, so setting the same value twice notifies listeners once.
        if ( modified != m_bModified )
        {
            m_bModified = modified;
            fireDocumentModifiedStateChange();
        }
    }

    /**
     * Is the document in "modifed" state?
     * 
     * @return TRUE if the document was modified
     */
    public boolean isModified()
    {
        return m_bModified;
    }
    
    /**
     * If document is saveable it means that document can be
     * saved and contemporarily it must be marked as "dirty",
     * that is marked with an "*" (or something like) near to
     * its filename.
     * Those documents that are not saveable should not report that they are dirty
     * in any case. The documentSelector window is responsible of
     * using or not the previous statements.
     * 
     * @return true if the document can be saved
     */
    public boolean isSaveable()
    {
    	return true;
    }

    public boolean isActive()
    {
        // Compares by identity with the application's active document.
        if ( this == FApplication.getApplication().getActiveDocument() )
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Direct activation for the document. Currently does nothing.
     * 
     * @param view ignored.
     */
    public void setActivationView(IExtView view)
    {
    }

    public IView getActiveView()
    {
        return FApplication.getApplication().getActiveView();
    }
    
    public IExtView[] getActiveViews()
    {
    	final IView view = getActiveView();
    	if (view instanceof IExtView)
    		return new IExtView[] {(IExtView)view};
    	else
    		return new IExtView[0];
    }

    /*
     * ------------------------------------------------------------
     */

    /**
     * Sets the document name that have to be shown when document
     * is associated to a view.
     * 
     * @param name the new name for the document.
     */
    public void setDocName( String name )
    {
        // Fires only on a real change. The identity test covers both null; a null name differing
        // from the current one is accepted and stored.
        if ( ( name != m_name ) && ( ( name == null ) || !name.equals( m_name ) ) )
        {
            m_name = name;
            fireDocumentRenamed();
        }
    }

    /**
     * Gets document's name.
     * 
     * @return the document's name.
     */
    public String getDocName()
    {
        return m_name;
    }

    /*
     * --------------------------------------------------------
     */

    public IView getView( int index )
    {
        // Throws IndexOutOfBoundsException for an index outside 0..getViewCount()-1.
        return m_viewList.get( index );
    }

    public boolean hasView( IView window )
    {
        return contains( window );
    }

    public boolean contains( IView window )
    {
        if ( m_viewList.contains( window ) )
            return true;
        else
            return false;
    }

    /**
     * Checks if a specific view class is among associated views.
     * 
     * @param cls
     *            the class type to test.
     * @return TRUE if a view of this specific class was found.
     */
    public boolean contains( Class< ? extends IView > cls )
    {
        Iterator< IView > iter = m_viewList.iterator();
        while ( iter.hasNext() )
        {
            IView window = iter.next();
            // Exact class match: a subclass of cls does not count.
            if ( window.getClass().equals( cls ) )
                return true;
        }
        return false;
    }

    public void setFile( File file )
    {
        m_file = file;
    }

    public File getFile()
    {
        return m_file;
    }

    /**
     * Generic save operation. Falls back to saveAs() when no file
     * is associated with the document.
     * 
     * @return true if file has been saved correctly.
     */
    public boolean save() throws DocumentException
    {
        // With no file yet, saving becomes "save as", which prompts the user for a target.
        if ( m_file == null )
        {
            return saveAs();
        }
        else if ( saveImpl( m_file ) )
        {
            // Views are refreshed only after a successful save, so they can show the cleared
            // modified state and new name.
            this.updateAllViews( null );
            return true;
        }
        return false;
    }

    /**
     * Generic "save as" operation.
     * 
     * @return true if file has been saved correctly.
     */
    public boolean saveAs() throws DocumentException
    {
        File[] files = FApplication.showFileChooser( false, false, m_file, m_docTemplate
                .getUI().getFileFilters(), Messages.getString( "FDocument.saveAsTitle",
                                                               getDocName() ), true );
        // A null or empty result means the dialog was cancelled; the document keeps its old file
        // and name.
        if ( files == null || files.length == 0 ) // Dialog has been canceled
        {
            return false;
        }
        else if ( saveImpl( files[ 0 ] ) )
        {
            // The file is adopted only after saveImpl succeeds, so a failed save leaves the
            // previous file associated.
            m_file = files[ 0 ];
            setDocName( files[ 0 ].getName() );
            FMRUFileManager.getInstance().addFile( files[ 0 ] );
            this.updateAllViews( null );
            return true;
        }
        return false;
    }

    /**
     * Save order: subclass hook, then listener veto, then clear modified, record time, notify
     * document and application listeners. Any failure before the end returns false with modified
     * unchanged; any throwable is wrapped as DocumentException.
     */
    private boolean saveImpl( final File file ) throws DocumentException
    {
        try
        {
            final boolean documentSaved = Injector.runInjected( this,
                                                                new Callable< Boolean >()
                                                                {
                                                                    public Boolean call()
                                                                        throws Exception
                                                                    {
                                                                        return onSaveDocument( file );
                                                                    }
                                                                } );
            if ( !documentSaved )
            {
                return false;
            }
            // A listener can veto after onSaveDocument already wrote the file; the document then
            // stays modified.
            if ( !fireDocumentSave() )
            {
                return false;
            }
            setModified( false );
            // Must follow the write so lastModified reflects the file just written.
            m_lastSaveTime = file.lastModified();
            fireDocumentSaved();
            FApplication.getApplication().fireApplicationListener( new IAppListenerFirer()
            {
                public void fire( IApplicationListener l )
                {
                    l.documentSaved( FDocument.this );
                }
            } );
            return true;
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
            throw new DocumentException( t );
        }
    }

    /**
     * Gets the time of the last file save. Typically this is used for detecting
     * outside modifications to the file
     * 
     * @return the time of the last successful file save/open
     */
    public long getLastFileSaveTime()
    {
        return m_lastSaveTime;
    }

    /**
     * Sets the time of the last file save. Useful to force the document not to
     * be (wrongly) reported as modified
     * 
     * @param l
     *            the new last file save/open time
     */
    public void setLastFileSaveTime( long l )
    {
        m_lastSaveTime = l;
    }

    void doActivateDocument(final boolean bActivate)
    {
        // The subclass hook runs first, before active document views are switched.
        Injector.runInjected( this, new Runnable()
        {
            public void run()
            {
                onActivateDocument( bActivate );
            }
        } );
        // Activation also refreshes views; deactivation does not.
        if ( bActivate )
        {
            FApplication.getApplication().activateActiveDocumentViews( this );
            getDocTemplate().activateActiveDocumentViews( this );
            updateAllViews( null );
        }
        else
        {
            FApplication.getApplication().deactivateActiveDocumentViews( this );
            getDocTemplate().deactivateActiveDocumentViews( this );
        }
    }

    /*
     * --- EVENT HANDLERS -----------------------------------------------------
     * -
     */
    protected boolean onNewDocument()
    {
        return true;
    }

    /**
     * Called when the document is saved.
     * 
     * @param file the file being saved
     * @return true if the document was saved
     */
    protected boolean onSaveDocument( File file )
    {
        return true;
    }

    protected boolean onOpenDocument(File file)
    {
        return true;
    }

    protected boolean onCloseDocument()
    {
        return true;
    }

    protected void onActivateDocument(boolean bActivate)
    {
    }

    protected void onPostCreate()
    {
    }

    /* ----------------------------------------------------------- END HANDLERS */

    public void updateAllViews( Object caller )
    {
        // Flag stays true if an unchecked exception escapes the application or template calls
        // below, since there is no finally.
        m_bUpdatingViews = true;
        // Iterates a copy so a view that adds or removes views during its update does not break
        // the loop.
        List< IView > clonedList = new ArrayList< IView >( m_viewList );
        for ( IView view : clonedList )
        {
            // The caller is skipped because it originated the change and is already up to date.
            if ( view != caller )
            {
                try
                {
                    Injector.createProxy( view ).updateView( caller );
                }
                catch ( Throwable t )
                {
                    t.printStackTrace();
                }
            }
        }
        FApplication app = FApplication.getApplication();
        // Active document views are notified only for the currently active document.
        if ( ( app.hasActiveDocumentViews() || getDocTemplate()
                .hasActiveDocumentViews() )
                && ( app.getActiveDocument() == this ) )
        {
            FApplication.getApplication().notifyActiveDocumentViews( this, caller );
            getDocTemplate().notifyActiveDocumentViews( this, caller );
        }
        // Updates document name in frame and his title
        FMainFrameWnd mainFrame = app.getMainFrame();
        if ( mainFrame != null )
            mainFrame.setDocumentName( this, getDefaultIcon() );
        m_bUpdatingViews = false;
    }

    /**
     * Asks the application to activate this document.
     * 
     * @return true if activation was correct.
     */
    public boolean activateDocument()
    {
        return FApplication.getApplication().activateDocument( this );
    }

    /**
     * Ask documentManager to activate a view belonging to this document.
     * 
     * @param view
     *            The view who wants to claim an activation.
     * @return true if activation was correct.
     */
    public boolean activateView( IView view )
    {
        return FApplication.getApplication().activateView( view );
    }

    public IView getViewWithFocus()
    {
        KeyboardFocusManager fm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        if ( fm != null )
        {
            Component focusComponent = fm.getFocusOwner();
            while ( focusComponent != null )
            {
                // Walks up from the focus owner to the first ancestor that is a view registered
                // with this document; null if none.
                if ( ( focusComponent instanceof IView )
                        && ( hasView( (IView) focusComponent ) ) )
                    return (IView) focusComponent;
                focusComponent = focusComponent.getParent();
            }
        }
        return null;
    }

    /**
     * Creates a new view based on simple classes. Uses a ChildFrameWnd to
     * host a View.
     * 
     * @param frameClass The class of FChildFrameWnd to be used.
     * @param viewClass Class of document's view.
     * @return the new view.
     */
    @SuppressWarnings("unchecked")
    public final IView createNewView( Class< ? extends FChildFrameWnd > frameClass,
            Class< ? extends IView > viewClass ) throws DocumentException
    {
        try
        {
            // ApplicationException is rewrapped so callers deal only with DocumentException.
            return FApplication.getApplication().createNewView( this, frameClass,
                                                                       viewClass );
        }
        catch ( ApplicationException e )
        {
            throw new DocumentException( e );
        }
    }

    @SuppressWarnings("unchecked")
    public final IView createNewView( Class< ? extends FChildFrameWnd > frameClass,
            Class< ? extends IView > viewClass, IComponentDecorator cmpDecorator )
        throws DocumentException
    {
        try
        {
            return FApplication.getApplication()
                    .createNewView( this, frameClass, viewClass, cmpDecorator );
        }
        catch ( ApplicationException e )
        {
            throw new DocumentException( e );
        }
    }

    /**
     * Creates a new view building the correct class {@link IViewFactory}
     * 
     * @param viewFactory Factory for creating the new view.
     * @return the new view.
     */
    public final IView createNewView( IViewFactory viewFactory )
        throws DocumentException
    {
        try
        {
            return FApplication.getApplication()
                    .createNewView( this, viewFactory );
        }
        catch ( ApplicationException e )
        {
            throw new DocumentException( e );
        }
    }

    /**
     * Closes a view through the FApplication closeView() method.
     * 
     * @param view
     *            The view that have to be closed.
     * @return true if correctly closed.
     */
    public boolean closeView(IView view) throws DocumentException
    {
    	try 
    	{
	    	return FApplication.getApplication().closeView(view);
    	}
    	catch (ApplicationException e)
    	{
    		e.printStackTrace();
    		throw new DocumentException(e);
    	}
    }
    
    /**
     * Closes all document's views through a FApplication.closeAllViews() call.
     * 
     * @return true if all views were closed.
     */
    public boolean closeAllViews() throws DocumentException
    {
        try
        {
            return FApplication.getApplication().closeAllViews( this );
        }
        catch ( ApplicationException e )
        {
            e.printStackTrace();
            throw new DocumentException( e );
        }
    }

    public void setDocTemplate( FDocTemplate docTemplate )
    {
        m_docTemplate = docTemplate;
    }

    public FDocTemplate getDocTemplate()
    {
        return m_docTemplate;
    }

    public Icon getDefaultIcon()
    {
        // Throws NullPointerException if no template has been set.
        return m_docTemplate.getUI().getIcon();
    }
    /**
     * Says if the document is updating its views.
     * 
     * @return TRUE if the document is updating its
     * views.
     */
    public boolean isUpdatingViews()
    {
    	return m_bUpdatingViews;
    }
    
    /*
     * ------------------------------------------------------- EVENTS
     */
    public void addDocumentListener( IDocumentListener l )
    {
        m_listeners.add( l );
    }

    public void removeDocumentListener( IDocumentListener l )
    {
        // The null check never matters as the list is created at construction.
        if ( m_listeners != null )
            m_listeners.remove( l );
    }

    protected final void fireDocumentModifiedStateChange()
    {
        FDocumentEvent e = new FDocumentEvent( this );
        for ( Iterator< IDocumentListener > it = m_listeners.iterator(); it.hasNext(); )
        {
            IDocumentListener dl = it.next();
            dl.documentModifiedStateChange( e );
        }
    }

    protected final boolean fireDocumentSave()
    {
        // Every listener is asked even after one refuses; any refusal makes the result false.
        boolean ret = true;
        FDocumentEvent e = new FDocumentEvent( this );
        for ( Iterator< IDocumentListener > it = m_listeners.iterator(); it.hasNext(); )
        {
            IDocumentListener dl = it.next();
            if ( !dl.documentSave( e ) )
            {
                ret = false;
            }
        }
        return ret;
    }

    protected final void fireDocumentSaved()
    {
        FDocumentEvent e = new FDocumentEvent( this );
        for ( Iterator< IDocumentListener > it = m_listeners.iterator(); it.hasNext(); )
        {
            IDocumentListener dl = it.next();
            dl.documentSaved( e );
        }
    }

    protected final void fireDocumentRenamed()
    {
        FDocumentEvent e = new FDocumentEvent( this );
        for ( Iterator< IDocumentListener > it = m_listeners.iterator(); it.hasNext(); )
        {
            IDocumentListener dl = it.next();
            dl.documentRenamed( e );
        }
    }

    protected final boolean fireDocumentClose()
    {
        // Same as the save veto: all listeners are asked, any false vetoes the close.
        boolean ret = true;
        FDocumentEvent e = new FDocumentEvent( this );
        for ( Iterator< IDocumentListener > it = m_listeners.iterator(); it.hasNext(); )
        {
            IDocumentListener dl = it.next();
            if ( !dl.documentClosing( e ) )
            {
                ret = false;
            }
        }
        return ret;
    }

    /*
     * --------------------------------------------------------------- END EVENTS
     */
    public Context getContext()
    {
        if ( m_context == null )
            m_context = new Context();
        return m_context;
    }

    public Context getViewContext( IView view )
    {
        // Creates and keeps a context for any view asked about, even one not in the view list.
        Context context = m_viewContextMap.get( view );
        if ( context == null )
        {
            context = new Context();
            m_viewContextMap.put( view, context );
        }
        return context;
    }
}
