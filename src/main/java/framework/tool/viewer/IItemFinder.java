package framework.tool.viewer;

/**
 * Ricerca di un elemento di un {@link IViewer} a partire dal testo digitato
 * dall'utente.
 * 
 */
public interface IItemFinder
{
	/**
	 * Decide se l'elemento corrisponde al testo di ricerca.
	 * 
	 * @param elementToMatch
	 *            Elemento da confrontare.
	 * @param userSearch
	 *            La stringa di ricerca.
	 */
	public boolean matches(String root, Object elementToMatch, String userSearch);
}
