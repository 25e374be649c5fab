package framework.tool.viewer;

/**
 * Interfaccia comune ai vari viewers: tabella, albero, etc.
 * 
 */
public interface IViewer {
	/**
	 * Common contract for table, tree and similar viewers; reload refreshes the view after the
	 * source or providers change.
	 */
	public Object getSource();
	public void setSource(Object source);
	public IContentProvider getContentProvider();
	public void setContentProvider(IContentProvider provider);
	public ILabelProvider getLabelProvider();
	public void setLabelProvider(ILabelProvider provider);
	public void reload();	
}
