/*
 * Holds each view of a document in its own internal frame on a desktop pane. createNewView builds
 * and registers the frame. Closing a frame asks the application to close its view. destroyView,
 * activateView and setDocumentNameTitle find frames by scanning getAllFrames for an IViewContainer
 * whose view is the given one.
 */
package framework.ui;

import framework.FApplication;
import framework.FDocument;
import framework.IView;
import framework.di.Injector;
import framework.exception.ApplicationException;
import framework.ui.exception.ViewException;

import java.awt.Component;
import java.beans.PropertyVetoException;

import javax.swing.Icon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * MultipleDocViewUIContainer is used to represent multiple views given a single 
 * document. It is a JDesktopPane. All views will be contained in a child frame
 * window. User is suppose NOT to make use of this container directly. 
 * The document UI title will be set to that document view.
 * 
 *
 */
public class MultipleDocViewUIContainer
    extends JDesktopPane
    implements IDocViewUIContainer, InternalFrameListener
{
	@Override
    public IView createNewView(FDocument doc, IViewFactory viewFactory) throws ViewException
	{
		// The factory may supply its own frame; a null result falls back to a plain
		// FChildFrameWnd.
		FChildFrameWnd wnd = viewFactory.createChildFrame();
		if (wnd == null)
			wnd = new FChildFrameWnd();
		
		// The view is built with the frame as its IAcceptsView before the frame is added to the
		// pane and initialized.
		IView ret = viewFactory.createView(doc, wnd);
		add(wnd);
		wnd.initWindow();
		// With this pane as listener, closing the frame reaches internalFrameClosing, which asks
		// the application to close the view.
		wnd.addInternalFrameListener(this);
		return ret;
    }
	
	/**
	 * Destroy the <code>view</code>
	 * 
	 * @param view
	 */
    @Override
	public boolean destroyView(IView view) throws ViewException
	{
		IViewContainer wnd = findViewContainer(view);
		// An unknown view and a veto from onCloseContainer both return false and leave the frame
		// open.
		if (wnd != null && wnd.onCloseContainer())
		{
			((JInternalFrame)wnd).dispose();
			return true;
		}
		
		return false;
	}

	/**
	 * Find the IViewContainer given a <code>view</code>
	 */
	private IViewContainer findViewContainer(IView view)
	{
		JInternalFrame [] children = getAllFrames();
		
		for (int ii = 0; ii < children.length; ii++)
		{
			if (children[ii] instanceof IViewContainer)
			{
				IViewContainer c = (IViewContainer)children[ii];
				// Matches by identity, not equals, and skips frames that are not IViewContainer;
				// no match returns null.
				if (c.getView() == view)
				   return c;
			}	
		}
		
		return null;
	}

	@Override
	public void internalFrameActivated(InternalFrameEvent e) 
	{
	}

	@Override
	public void internalFrameClosed(InternalFrameEvent e) 
	{
	}

	@Override
	public void internalFrameClosing(InternalFrameEvent e) 
	{
		try {
			// The listener is only added in createNewView, so the frame here is an FChildFrameWnd;
			// an ApplicationException is only printed.
			FApplication.getApplication().closeView(((FChildFrameWnd)e.getInternalFrame()).getView());
		} catch (ApplicationException e1)
		{
			e1.printStackTrace();
		}
	}

	@Override
	public void internalFrameDeactivated(InternalFrameEvent e) 
	{
	}

	@Override
	public void internalFrameDeiconified(InternalFrameEvent e) {
	}

	@Override
	public void internalFrameIconified(InternalFrameEvent e) {
	}

	@Override
	public void internalFrameOpened(InternalFrameEvent e) {
	}
	
	@Override
	public boolean activateView(IView view)
	{
		IViewContainer vc = findViewContainer(view);
		if (vc != null)
		{
			// A vetoed selection returns false instead of true.
			try {
				((JInternalFrame)vc).setSelected(true);
			} catch (PropertyVetoException e)
			{
			     e.printStackTrace();
			     return false;
			}
			
			return true;
		}
		
		return false;
	}

	@Override
	public IView getActiveView() 
	{
		// No selected frame, or one that is not an IViewContainer, yields null.
		JInternalFrame frame = getSelectedFrame();
		if (frame != null && frame instanceof IViewContainer)
		{
			return ((IViewContainer)frame).getView();
		}
		
		return null;
	}

	@Override
	public Component getComponent() 
	{
		return this;
	}

	@Override
	public void setDocumentNameTitle(FDocument doc, String name, Icon icon)
	{
		JInternalFrame frames[] = getAllFrames();
	    for (int ii = 0; ii < frames.length; ii++)
	    {
	    	JInternalFrame frame = frames[ii];
	    	if (frame instanceof IViewContainer)
	    	{
	    		IViewContainer vc = (IViewContainer)frame;
	    		IView view = vc.getView();
	    		// Every frame whose view belongs to doc is retitled, so a document with two views
	    		// updates both frames.
	    		if (view != null && view.getDocument() == doc)
	    		{
	    			// Each view may rewrite the name and icon through onSetTitle and onSetIcon on
	    			// the proxy.
	    			IView proxy = Injector.createProxy(view);
	    			String viewName = proxy.onSetTitle(name);
	    			Icon viewIcon = proxy.onSetIcon(icon);
	    			
	    			if (viewName == null)
	    				viewName = "";
	    			vc.setTitle(viewName);
	    			vc.setIcon(viewIcon);
	    		}
	    	}
	    }
	}
}
