package framework.ui;

import framework.FDocument;
import framework.IView;
import framework.ui.exception.ViewException;

/**
 * The factory to create new document view given a document.
 * 
 *
 */
public interface IViewFactory {

	/**
	 * Create the new view. 
	 * This view will be assigned an UI container. The <code>frame</code>
	 * is the container of this view UI. The viewing events will be captured
	 * and sync to the mainframe UI manager in the framework automatically.
	 * 
	 * @param doc
	 * @param frame
	 * @return
	 * @throws ViewException
	 */
	IView createView(FDocument doc, IAcceptsView frame) throws ViewException;
	
	/**
	 * Create a new child frame window, it could be null. The child frame 
	 * window will be added to the document container in the document UI manager,
	 * so in the UI management of the appliction, the child frame in an MDI
	 * application or legacy window mode in SDI legacy mode will be created. 
	 * The document specific UI manager can also 
	 * do the same thing, as long as it creates the proper view implementation.
	 * 
	 * @return
	 * @throws ViewException
	 */
	FChildFrameWnd createChildFrame() throws ViewException;
}
