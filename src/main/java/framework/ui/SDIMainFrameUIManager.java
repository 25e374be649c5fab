package framework.ui;

import framework.FApplication;
import framework.FDocument;
import framework.IActiveDocumentView;
import framework.exception.ApplicationException;
import framework.tool.WindowButtonBar;
import framework.tool.WindowButtonBarAdapter;
import framework.tool.WindowButtonBarEvent;
import framework.ui.exception.UIBuilderException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * MainFrameUIManager implementation for SDI mode application. Each document
 * is represented by a document UI container; since it is SDI, there will be 
 * at most one document UI container shown in the main frame container. Thus,
 * the main frame container is a JPanel with a borderlayout and a document 
 * container is added to that panel. The current view of the current document
 * is then determined by the UI added to the main frame container.
 * 
 * This manager can create a close button for the main frame. It is a 
 * super thin close button using the WindowButtonBar tool in the menubar.
 * The menubar of the main frame could be needed.
 * 
 *
 */
public class SDIMainFrameUIManager
	implements IMainFrameUIManager
{
	/**
	 * 
	 * The close button at the side of the menu bar.
	 */
	private CloseButton m_closeButton;

	/**
	 * The close button component, only a close button shown, no maximizing and
	 * minimizing button shown.
	 */
	static class CloseButton extends JComponent {
		public CloseButton()
		{
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			add(Box.createHorizontalGlue());
			// Only the close button is shown; the other flags are false.
			WindowButtonBar bb = new WindowButtonBar(true, false, false, false);
			add(bb);
			
			bb.addWindowButtonBarListener(new WindowButtonBarAdapter()
			{
				@Override
				public void close(WindowButtonBarEvent e)
				{
					try {
						FApplication.getApplication().closeActiveDocument();
					} catch (ApplicationException e1)
					{
						e1.printStackTrace();
					}
				}
			}
			);
		}
	}
	
	/**
	 * The main frame wnd container.
	 */
	private JPanel m_mainContainer = new JPanel(new BorderLayout());
	
	/**
	 * The doc container map from document to UI container. In SDI, there will
	 * only be one document container added to the main frame container.
	 */
	private Map<FDocument, IDocViewUIContainer> m_docContainerMap = new IdentityHashMap<FDocument, IDocViewUIContainer>();
	
	/**
	 * The component doc map.
	 */
	private Map<Component, FDocument> m_componentDocMap = new IdentityHashMap<Component, FDocument>();
	
	
	/**
	 * The constructor. Sets a WindowButtonBar at top right of the app frame 
	 */
	public SDIMainFrameUIManager()
	{
		this(true);
	}
	
	/**
	 * Constructor which sets whether or not the application frame contains 
	 * a close button
	 * 
	 * @param showCloseButton
	 */
	public SDIMainFrameUIManager(boolean showCloseButton) 
	{
		// When false, setCloseButton and removeCloseButton do nothing.
		m_closeButton = showCloseButton ? new CloseButton() : null;
	}
	
	@Override
	public boolean activateDocument(FDocument doc)
	{
		IDocViewUIContainer container = m_docContainerMap.get(doc);
		if (container != null)
		{
		  // SDI shows one document at a time, so the previous one is replaced.
		  m_mainContainer.removeAll();
		  m_mainContainer.add(container.getComponent());
		  m_mainContainer.revalidate();
		  m_mainContainer.repaint();
		  return true;
		}
		
		return false;
	}

	@Override
	public boolean isCloseDocumentWhenLastViewIsClosed(FDocument doc) 
	{
		// In SDI the document stays open after its last view closes.
		return false;
	}

	@Override
	public void createDocumentUIContainer(FDocument doc, IDocViewDescriptor dvBuilder)
	    throws UIBuilderException
	{
		IDocViewUIContainer container = dvBuilder.createDocumentUIContainer(doc);

		if (container == null)
		{
		 // An unknown type leaves container null and the next line throws.
		 switch(dvBuilder.getDocViewType())
		 {
		    case IDocViewDescriptor.NO_VIEW_TYPE:
		       return;
		    case IDocViewDescriptor.SINGLE_VIEW_TYPE:
		       container = new SingleDocViewUIContainer();
		       break;
		    case IDocViewDescriptor.MULTIPLE_VIEW_TYPE:
		       container = new MultipleDocViewUIContainer();
		       break;
		 }
		}
		
		Component component = container.getComponent();
		
		m_docContainerMap.put(doc, container);
		m_componentDocMap.put(component, doc);
		
		//clear the mainframe container - only one document having UI in SDI
		m_mainContainer.removeAll();
		m_mainContainer.add(container.getComponent());
		m_mainContainer.revalidate();
		m_mainContainer.repaint();
	}
	
	@Override
	public Container createMainContainer() {	
		//show the close button only while a document is active
		FApplication.getApplication().addActiveDocumentView(new IActiveDocumentView()
		{
			@Override
			public void updateView(FDocument doc, Object caller)
			{
			}

			@Override
			public void activate(FDocument doc)
			{
				setCloseButton();
			}

			@Override
			public void deactivate(FDocument doc)
			{
				removeCloseButton();
			}
		});
		return m_mainContainer;
	}
	
	/**
	 * Set the close button if there is a change in the active document
	 */
	private void setCloseButton() {
		if (m_closeButton != null) {
			// remove close button if it already exists elsewhere in the menubar
			if(m_closeButton.getParent() != null) {
				removeCloseButton();
			}
			// add the close button to the far right of the main app frame
			JMenuBar bar = FApplication.getApplication().getMainFrame().getJMenuBar();
			if (bar != null) {
				bar.add(m_closeButton);
				bar.revalidate();
			}
		}
	}
	
	/**
	 * Remove the close button if there for some reason is no active document
	 */
	private void removeCloseButton() {
		if (m_closeButton != null && m_closeButton.getParent() != null) {
			m_closeButton.getParent().remove(m_closeButton);
		}
	}
	
	@Override
	public FDocument getActiveDocument() 
	{
      if (m_mainContainer.getComponentCount() > 0)
      {
    	 Component c = m_mainContainer.getComponent(0);
    	 // The one shown component identifies the active document through the reverse map.
    	 return m_componentDocMap.get(c);
      }
      
      return null;
	}

	@Override
	public IDocViewUIContainer getDocumentUIContainer(FDocument doc)
			throws UIBuilderException 
	{
		return m_docContainerMap.get(doc);
	}

	@Override
	public void removeDocumentUIContainer(FDocument doc)
			throws UIBuilderException {
		//find the current container of the document and clear it off the main mainframe container
		boolean replace = false;
		if (m_mainContainer.getComponentCount() > 0)
	    {
	    	 Component c = m_mainContainer.getComponent(0);
	    	 FDocument compDoc = m_componentDocMap.get(c);
	    	 if (compDoc == doc) {
	    		m_mainContainer.removeAll();
	    		replace = true;
	    	 }
	    }
		
		// A document without views (NO_VIEW_TYPE) has no container.
		IDocViewUIContainer container = m_docContainerMap.remove(doc);
		if (container != null) m_componentDocMap.remove(container.getComponent());
		
		if (replace && m_docContainerMap.size() > 0) {
			//if the removed container was shown in the main frame container,
			//show another one instead
			
			container = m_docContainerMap.values().iterator().next();
			m_mainContainer.add(container.getComponent());
		}
		
		if (replace) {
			m_mainContainer.revalidate();
			m_mainContainer.repaint();
		}
	}

	@Override
	public void setDocumentNameTitle(FDocument doc, String title, Icon icon)
	{
		FMainFrameWnd wnd = FApplication.getApplication().getMainFrame();
		// Built from getWndTitle each time so titles do not pile up, e.g. "App - a.txt".
		wnd.setTitle(wnd.getWndTitle() + " - " + title);
		IDocViewUIContainer container = m_docContainerMap.get(doc);
		if (container != null) container.setDocumentNameTitle(doc, title, icon);
	}
}
