package framework.beanui;

/**
 * Costruttore di componenti per la gestione delle
 * opzioni del programma. Ogni oggetto che vorra'
 * comparire nella lista delle opzioni, deve 
 * costruire il componente da aggiungere a questa
 * classe. Questo avviene tramite il metodo
 * buildOptionsPanel che riceve il gruppo
 * rappresentato dall'oggetto {@link IBeanUIGroup}.
 * Attraverso quindi l'oggetto gruppo e' possibile
 * costruire, in maniera astratta, i vari componenti.
 */
public interface IOptionsComponentBuilder 
{
	/**
	 * Costruisce il pannello delle opzioni. Posiziona, all'interno
	 * del gruppo, atrraverso {@link IBeanUIGroup} tutte le entry desiderate.
	 * 
	 * @param mainGroup il gruppo entry sul quale costruire la propria
	 * 		lista di entry
	 * @param controller il controller generale
	 */
	void buildOptionsPanel(IBeanUIGroup mainGroup, IBeanUIController controller);
}
