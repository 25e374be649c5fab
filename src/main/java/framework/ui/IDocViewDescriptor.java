package framework.ui;

import framework.FDocument;

/**
 * 
 * 
 * IDocViewDescriptor describes how the UI is built from a document and its views
 * when a new document is created.
 * 
 *
 */
public interface IDocViewDescriptor {
	
	/**
	 * No view type, no views will be added automatically 
	 */
	int NO_VIEW_TYPE = 0;
	
	/**
	 * Only one single view will be represented in the document UI container
	 */
	int SINGLE_VIEW_TYPE = 1;
	
	/**
	 * Multiple views could be represented in the document UI container
	 */
	int MULTIPLE_VIEW_TYPE = 2;
	
	/**
	 * doc view type
	 * 
	 * @return
	 * @see IDocViewDescriptor#NO_VIEW_TYPE
	 * @see IDocViewDescriptor#SINGLE_VIEW_TYPE
	 * @see IDocViewDescriptor#MULTIPLE_VIEW_TYPE
	 */
	int getDocViewType();
	
	/**
	 * Get view factories
	 * 
	 * @return
	 */
	IViewFactory[] getViewFactories();
	
	/**
	 * create the document UI container, which could contain multiple view
	 * 
	 * @param newDoc
	 * 
	 * @return The document UI container
	 */
	IDocViewUIContainer createDocumentUIContainer(FDocument newDoc);
}
