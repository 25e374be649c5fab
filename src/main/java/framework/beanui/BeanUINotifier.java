package framework.beanui;

/**
 * Classe che rappresenta il BeanUINotifier effettivamente
 * utilizzato. Permette di verificare anche che non avvenga 
 * un loop infinito, cioe' che da un controller non si riparta
 * un altro aggiornamento e che questo rilanci altri aggiornamenti
 * in catena. Il metodo che viene utilizzato e' quello di
 * introdurre un lock, alla partenza di un aggiornamento.
 * Se il lock e' attivo, allora l'aggiornamento secondario
 * viene scartato, garantendo cosi' la non esistenza di un
 * loop infinito.
 */
class BeanUINotifier implements IBeanUINotifier
{
	/** Indica se il notifier e' bloccato */
	private boolean m_bLock = false;
	/** Controller di riferimento */
	private BeanUIController m_controller;
	
	/**
	 * Costruttore.
	 * @param controller il BeanUIController di riferimento
	 */
	public BeanUINotifier(BeanUIController controller) {
		m_controller = controller;
	}
	
	/**
	 * @see IBeanUINotifier#notifyChange(IBeanUI)
	 */
	public void notifyChange(IBeanUI caller) {
		// Drops any notification that arrives during a dispatch, so a listener that changes
		// another value cannot start a chain of updates.
		if (m_bLock) {
			return;
		}
		
		m_bLock = true;
		
		// If a listener throws, the lock is never released and every later notification is
		// dropped.
		m_controller.dispatchUpdateRequest(caller);
		
		m_bLock = false;
	}
}
