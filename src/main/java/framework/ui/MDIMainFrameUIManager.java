package framework.ui;

import framework.FApplication;
import framework.FDocument;
import framework.IView;
import framework.exception.ApplicationException;
import framework.ui.exception.UIBuilderException;
import framework.ui.exception.ViewException;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyVetoException;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * MDIMainFrameUIManager is implementation of IMainFrameUIManager 
 * for MDI application UI representation.  Each document is displayed
 * as a child frame window. The mainframe manager performs as the 
 * parent container of the child frame window; that of the document
 * components.
 * 
 *
 */
public class MDIMainFrameUIManager
	implements IMainFrameUIManager
{
	/**
	 * The document UI container for the MDI. It is a JDesktopPane.
	 * IT is the main container component, i.e. the container for mainframe manager.
	 */
	public MultipleDocViewUIContainer m_desktopPane = new MultipleDocViewUIContainer();
	
    /**
     * The document UI container for a single document. It is a child frame window.
     * Each document has a child frame window. An IDocViewUIContainer delegate
     * is set to this child frame. This entity is needed in case that the 
     * document is always displayed in a child window. Closing the child frame
     * closes the document.
     * @see IDocViewUIContainer
     *
     */
    static class ChildFrameDocumentUIContainer extends FChildFrameWnd
    implements IDocViewUIContainer
    {
    	private IDocViewUIContainer m_delegate;
    	FDocument m_document;

		public ChildFrameDocumentUIContainer(FDocument doc,
				IDocViewUIContainer delegate) {
			m_delegate = delegate;
			m_document = doc;
			getContentPane().add(delegate.getComponent());
			addInternalFrameListener(new InternalFrameAdapter()
			{
				@Override
				public void	internalFrameClosing(InternalFrameEvent e)
				{
					try {
						// Closing the child frame closes the whole document, not just a view.
						FApplication.getApplication().closeDocument(m_document);
					} catch (ApplicationException e1) {
						e1.printStackTrace();
					}
				}

			});
		}

		@Override
		public boolean activateView(IView view) {
			return m_delegate.activateView(view);
		}

		@Override
		public IView createNewView(FDocument doc, IViewFactory viewFactory)
				throws ViewException {
			return m_delegate.createNewView(doc, viewFactory);
		}

		@Override
		public boolean destroyView(IView view) throws ViewException {
			return m_delegate.destroyView(view);
		}

		@Override
		public IView getActiveView() {
			return m_delegate.getActiveView();
		}

		@Override
		public Component getComponent() {
			// Returns the frame itself, not the delegate, so callers place the child frame in the
			// desktop.
			return this;
		}

		@Override
		public void setDocumentNameTitle(FDocument doc, String name, Icon icon)
		{
			m_delegate.setDocumentNameTitle(doc, name, icon);
			// The frame title follows the document name; the delegate gets the name as well for
			// its views.
			setTitle(name);
		}
		
		public FDocument getDocument()
        {
        	return m_document;
        }

    }
    
    /**
     * Identity map: documents are matched by reference, so two equal documents still get separate
     * frames.
     */
    private Map<FDocument, ChildFrameDocumentUIContainer> m_delegateMap = new IdentityHashMap<FDocument, MDIMainFrameUIManager.ChildFrameDocumentUIContainer>();
		
	@Override
	public Container createMainContainer() {	
		return m_desktopPane;
	}

	@Override
	public IDocViewUIContainer getDocumentUIContainer(FDocument doc)
	throws UIBuilderException
    {
		ChildFrameDocumentUIContainer c = m_delegateMap.get(doc);
		if (c != null)
			return c;
			
		// Documents without their own child frame share the main desktop pane.
		return m_desktopPane;
    }
	
	
	@Override
    public void createDocumentUIContainer(FDocument doc, IDocViewDescriptor dvBuilder) throws UIBuilderException
    {
		IDocViewUIContainer c = dvBuilder.createDocumentUIContainer(doc);
		int type = dvBuilder.getDocViewType();
		IViewFactory[] fs = dvBuilder.getViewFactories();
		
		boolean noFactory = (fs == null || fs.length == 0);
		
		// A child frame is made when the descriptor supplies a container, or when views are
		// expected but no factories were given. Otherwise the document's views go straight into
		// the shared desktop pane.
		if (c != null || type != IDocViewDescriptor.NO_VIEW_TYPE && noFactory)
	    {
	    	//the document gets its own child frame window
		    IDocViewUIContainer delegate;
		    if (c != null)
		    {
		    	delegate = c;
		    }
		    else
		    {
		        // MULTIPLE_VIEW_TYPE and any unknown type both fall through to a multiple-view
		        // container.
		        if (type == IDocViewDescriptor.SINGLE_VIEW_TYPE)
		    	{
		    	   delegate = new SingleDocViewUIContainer();
		    	}
		        else
		        {
		    	   delegate = new MultipleDocViewUIContainer();
		        }
		    }
		    
		    ChildFrameDocumentUIContainer wnd = new ChildFrameDocumentUIContainer(doc, delegate);
		    
		    // Registered before initWindow so lookups by document already find this frame during
		    // initialisation.
		    m_delegateMap.put(doc, wnd);
		    m_desktopPane.add(wnd);		
		    wnd.initWindow();
	    }
	}

	@Override
	public void removeDocumentUIContainer(FDocument doc)
			throws UIBuilderException 
    {
		ChildFrameDocumentUIContainer c = m_delegateMap.get(doc);
		if (c != null)
		{
			c.dispose();
		    // Disposed before removal; a document without an entry is ignored.
		    m_delegateMap.remove(doc);
		}
    }

	@Override
	public boolean isCloseDocumentWhenLastViewIsClosed(FDocument doc) 
	{
		// Documents with their own child frame stay open when their last view closes; views placed
		// directly on the desktop close the document with them.
		return !m_delegateMap.containsKey(doc);
	}

	@Override
	public boolean activateDocument(FDocument doc)
	{
	   ChildFrameDocumentUIContainer container = m_delegateMap.get(doc);
	   if (container != null)
	   {
		   try {
			container.setSelected(true);
			return true;
		   } catch (PropertyVetoException e)
		   {
			e.printStackTrace();
		   }
	   }
	   else
	   {
		   if (doc.getViewCount() > 0)
		   {
			   // Without a child frame, activating the document means selecting its first view; no
			   // views means false.
			   return m_desktopPane.activateView(doc.getView(0));
		   }
	   }
	   
	   return false;
	}

	@Override
	public FDocument getActiveDocument() 
	{
		// A selected view frame wins; only then is a selected child document frame checked.
		IView view = m_desktopPane.getActiveView();
		if (view != null)
		   return view.getDocument();
		
		JInternalFrame frame = m_desktopPane.getSelectedFrame();
		if (frame != null && frame instanceof ChildFrameDocumentUIContainer)
		{
			return ((ChildFrameDocumentUIContainer)frame).getDocument();
		}
		
		return null;
	}

	@Override
	public void setDocumentNameTitle(FDocument doc, String title, Icon icon) 
	{
	    ChildFrameDocumentUIContainer container = m_delegateMap.get(doc);
	    if (container != null)
	    {
	    	container.setDocumentNameTitle(doc, title, icon);
	    }
	    else
	    {
	    	m_desktopPane.setDocumentNameTitle(doc, title, icon);
	    }
	}
}
