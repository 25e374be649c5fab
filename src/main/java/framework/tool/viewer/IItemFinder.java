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
	 * @param searchText
	 *            La stringa di ricerca.
	 * @param elementToMatch
	 *            Elemento da confrontare.
	 * @param elementText
	 *            Il testo dell'elemento.
	 */
	public boolean matches(String searchText, Object elementToMatch, String elementText);
}
