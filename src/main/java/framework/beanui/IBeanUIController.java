package framework.beanui;

/**
 * Controller delle opzioni. Permette di registrare
 * i listeners che ricevono gli avvisi di cambiamento
 * e i checkers che controllano la correttezza dei valori.
 */
public interface IBeanUIController 
{
	/**
	 * Aggiunge un listener di cambiamento del valore.
	 * 
	 * @param l il listener
	 */
	void addBeanUIListener(IBeanUIListener l);
	
	/**
	 * Rimuove un listener di cambiamento del valore.
	 * 
	 * @param l il listener
	 */
	void removeBeanUIListener(IBeanUIListener l);
	
	/**
	 * Aggiunge un checker per la verifica della correttezza del valore.
	 * 
	 * @param c il checker
	 */
	void addBeanUIValueChecker(IBeanUIValueChecker c);
	
	/**
	 * rimuove un checker per la verifica della correttezza del valore.
	 * 
	 * @param c il checker
	 */
	void removeBeanUIValueChecker(IBeanUIValueChecker c);
}
