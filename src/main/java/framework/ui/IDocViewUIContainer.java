package framework.ui;

import framework.FDocument;
import framework.IView;
import framework.ui.exception.ViewException;

import java.awt.Component;

import javax.swing.Icon;

/**
 * Interface used by the document UI manager. Used to create new view,
 * destroy view, get active view and get the document view UI container component.
 * It also used to activate or set document name and icon but this method is not 
 * in a high priority method to implement.
 * 
 * It is a relationship to IMainFrameUIManager. When creating a new document, 
 * a new IDocViewUIContainer will be created by IMainFrameUIManager and do the 
 * view creation etc on this object. The document UI/UX management of viewing
 * could be laid on the UI manager (such as SDI, MDI) or on the 
 * IDocviewUIContainer, or both, depending on the authoring design based on your
 * taste.
 * 
 *
 */
public interface IDocViewUIContainer {

	/**
	 * Get the document container component
	 * 
	 * @return
	 */
	Component getComponent();
	
	/**
	 * Create a new view given the <code>doc</code> and the <code>viewFactory</code>
	 * 
	 * @param doc
	 * @param viewFactory
	 * @return
	 * @throws ViewException
	 */
	IView createNewView(FDocument doc, IViewFactory viewFactory) throws ViewException;
	
	/**
	 * destroy the <code>view</code> in this container
	 * 
	 * @param view
	 * 
	 * @return <code>true</code> if the view is really destroyed; <code>false</code> otherwise
	 * @throws ViewException
	 */
	boolean destroyView(IView view) throws ViewException;
	
	/**
	 * Get the active view in this container. <code>null</code> will be returned if there is no
	 * view presented in this container.
	 * 
	 * @return
	 */
	IView getActiveView();
	
	/**
	 * Activate the <code>view</code> in this container.
	 * 
	 * @param view
	 * 
	 * @return <code>true</code> if the view is really activated; <code>false</code> otherwise
	 */
	boolean activateView(IView view);
	
	/**
	 * Set the document name together with an <code>icon</code> in this document UI container.
	 * 
	 * @param doc
	 * @param name
	 * @param icon
	 */
	void setDocumentNameTitle(FDocument doc, String name, Icon icon);
}
