package framework.ui;

import framework.IView;

import javax.swing.Icon;

/**
 * The IViewContainer view specific container which contains a view UI component.
 * User could set title and icon or get the containing view.
 * 
 * It also accept <code>onCloseContainer</code> such that user could cancel the container
 * closing or do some clean up job.
 * 
 * 
 *
 */
public interface IViewContainer extends IAcceptsView {
	
	/**
	 * Get the containing view
	 * 
	 * @return
	 */
	IView getView();
	
	/**
	 * When view container is about to be closed, this method will be first
	 * called. User could cancel the close event here or do some clean up job 
	 * necessary.
	 * 
	 * @return <code>true</code> if the container accepts the container is to be closed;
	 * return <code>false</code> if the container rejects the close event
	 */
	boolean onCloseContainer();
	
	/**
	 * Set title 
	 * 
	 * @param title
	 */
	void setTitle(String title);
	
	/**
	 * Set icon UI
	 * 
	 * @param icon
	 */
	void setIcon(Icon icon);
}
