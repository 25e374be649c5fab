package framework.tool.viewer;

/**
 * Elemento a cui puo' essere associato un {@link IContentUpdater}.
 * 
 */
public interface IUpdateable
{
	/** Setta il content updater. */
	public void setContentUpdater(IContentUpdater updater);

	/** Torna l' <code>IContentUpdater</code> corrente. */
	public IContentUpdater getContentUpdater();
}
