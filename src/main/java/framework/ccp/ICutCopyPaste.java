package framework.ccp;

/**
 * Implemented by documents that support the clipboard. The Edit actions call it through the
 * document's proxy and enable themselves with the can* methods.
 */
public interface ICutCopyPaste {
	public void cut();

	public void copy();

	public void paste();

	/**
	 * TextDocument answers canCut with canCopy, since both need a selection.
	 */
	public boolean canCut();

	public boolean canCopy();

	public boolean canPaste();
}
