package framework;

/**
 * Implementation of the IDocTemplateSelectorListener with empty methods. It is implemented for 
 * convinience.
 */
public abstract class DocTemplateSelectorAdapter implements IDocTemplateSelectorListener {
  /**
   * Called when document template selection has been changed in the document selector.
   * @param e document template event
   */
	public void changeSelection(DocTemplateSelectorEvent e) {}

  /**
   * Called when path has been changed in the document selector.
   * @param e document template event
   */
	public void pathChange(DocTemplateSelectorEvent e) {}
  
  /**
   * Called when file name has been changed in the document selector.
   * @param e document template event
   */
	public void fileNameChange(DocTemplateSelectorEvent e) {}
  
  /**
   * Called to check whether the current state of the document selector is accepted.
   * @param e document template event
   * @return true if change is accepted, false otherwise
   */
	public boolean accept(DocTemplateSelectorEvent e) {
	  // The default accepts every state, so the selector is never blocked by this adapter.
	  return true;
	}
  
	
}
