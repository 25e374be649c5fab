package framework.beanui;

/**
 * Interfaccia che rappresenta il componente per la gestione
 * delle opzioni.
 */
interface IOptionsUI 
{
	/**
	 * Ritorna il gruppo principale dell'opzioni UI.
	 * 
	 * @return il gruppo principale
	 */
	IBeanUIGroup getMainGroup();
	
	/**
	 * Ritorna il controller.
	 * 
	 * @return il controller
	 */
	IBeanUIController getController();
}
