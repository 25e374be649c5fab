package framework.ui;

import framework.FDocument;
import framework.ui.exception.UIBuilderException;

import java.awt.Container;

import javax.swing.Icon;

/**
 * Interface used by the application for UI management. See 
 * MDIMainFrameUIManager and SDIMainFrameUIManager.
 * 
 *
 */
public interface IMainFrameUIManager {
	
	/**
	 * Create the main container of the application main frame.
	 * 
	 * @return
	 */
	Container createMainContainer();
	
	/**
	 * Create the UI container for the <code>doc</code>.
	 * The container may be null, and the <code>dvBuilder</code> could still 
	 * contain view builders.
	 * 
	 * @param doc
	 * @param dvBuilder
	 * @throws UIBuilderException
	 */
	void createDocumentUIContainer(FDocument doc, IDocViewDescriptor dvBuilder) throws UIBuilderException;
	
	/**
	 * Remove the UI container given the document.
	 * 
	 * @param doc
	 * @throws UIBuilderException
	 */
	void removeDocumentUIContainer(FDocument doc) throws UIBuilderException;
	
	/**
	 * get the document UI container for <code>doc</code>.
	 * 
	 * @param doc
	 * @return
	 * @throws UIBuilderException
	 */
	IDocViewUIContainer getDocumentUIContainer(FDocument doc) throws UIBuilderException;
	
	/**
	 * return <code>true</code> if the document should be closed when the last
	 * view in the document is closed by the user.
	 * 
	 * @param doc
	 * @return
	 */
	boolean isCloseDocumentWhenLastViewIsClosed(FDocument doc);
	
	/**
	 * Get the active document
	 * 
	 * @return
	 */
	FDocument getActiveDocument();
	
	/**
	 * Activate the document view.
	 * 
	 * @param doc
	 * @return <code>true</code> if the document is really activated; <code>false</code> otherwise
	 */
	boolean activateDocument(FDocument doc);
	
	/**
	 * Set the document name title together with an icon
	 * 
	 * @param doc
	 * @param title
	 * @param icon
	 */
	void setDocumentNameTitle(FDocument doc, String title, Icon icon);
}
