package framework.beanui;

import java.awt.Component;

/**
 * Definisce il beanUI, cioe' e' colui che gestisce la 
 * visualizzazione del singolo entry all'interno della
 * finestra delle opzioni. Deve sostanzialmente ritornare
 * il componente, impostare ed ottenere il valore e
 * impostare lo stato abilitato del componente.
 * 
 * Se viene modificato il valore del componente dovra'
 * anche richiedere l'aggiornamento, di tutti i componenti,
 * attraverso il {@link IBeanUINotifier}.
 * 
 */
public interface IBeanUI
{
	/**
	 * Inizializza i parametri specifici del componente.
	 * 
	 * @param options le opzioni
	 * @param key la chiave di accesso alle opzioni
	 * @param params i parametri del componente
	 * @param notifier il notificatore per la notifica di cambiamenti del valore.
	 * @param controller il controller per l'aggiornamento anche degli altri componenti
	 * @param hints gli hints
	 */
	void initialize(Options options, String key, Object params, IBeanUINotifier notifier, IBeanUIController controller, LayoutHints hints);
	/**
	 * Ritorna il componente visuale del beanUI.
	 * 
	 * @return il componente visuale di tipo <code>Component</code>
	 */
	Component getComponent();
	
	/**
	 * Ritorna il valore attuale del componente.
	 * 
	 * @return il valore
	 */
	Object getValue();
	
	/**
	 * Imposta il valore del componente.
	 * 
	 * @param value il valore
	 */
	void setValue(Object value);
	
	/**
	 * Imposta lo stato di abilitazione del componente.
	 * 
	 * @param bEnable se abilita il componente
	 */
	void setEnabled(boolean bEnable);
	
	/**
	 * Imposta il focus al componente. Tale metodo
	 * puo' non fare nulla nel caso che il componente non
	 * possa ricevere il focus.
	 */
	void setFocus();
	
	/**
	 * Se il componente e' composto da sottocomponenti,
	 * permette di ricevere dal componente le opzioni.
	 * Utilizzato, ad esempio, dal BeanUIGroup.
	 * 
	 * @param options le opzioni
	 * @return se i componenti hanno ricevuto le opzioni
	 * 		con successo
	 */
	boolean setChildrenOptions(Options options);
}
