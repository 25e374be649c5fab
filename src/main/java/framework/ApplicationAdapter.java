package framework;

/**
 * Implementation of the IApplicationListener with empty methods.
 * Implemented for convinience.
 */
public abstract class ApplicationAdapter implements IApplicationListener {
  /**
   * Called when document gets closed.
   * @param doc document that has been closed
   */
	public void documentClosed(FDocument doc) {
	}

  /**
   * Called when document gets opened.
   * @param doc document that has been opened
   */
	public void documentOpened(FDocument doc) {
	}

  /**
   * Called when new document gets created.
   * @param doc document that has been created
   */
	public void newDocument(FDocument doc) {
	}

  /**
   * Called when document gets saved.
   * @param doc document that has been saved
   */
	public void documentSaved(FDocument doc) {
	}

  /**
   * Called when new document template is dynamically added in runtime.
   * @param dt document template that has been added.
   */
	public void docTemplateAdded(FDocTemplate dt) {
	}

  /**
   * Called when document template is removed in runtime.
   * @param dt document template that has been removed.
   */
	public void docTemplateRemoved(FDocTemplate dt) {
	}
  
}
