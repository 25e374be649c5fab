package framework.beanui;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Controller delle opzioni. Si occupa di propagare
 * gli avvisi di cambiamento a tutti i listeners e di
 * controllare i valori tramite i checkers associati
 * con {@link #checkValues()}.
 */
public class BeanUIController implements IBeanUIController
{
	/** Lista dei listeners */
	private List m_listeners = null;
	/** Lista dei checkers */
	private List m_checkers = null;
	
	/**
	 * Costruttore.
	 */
	public BeanUIController() {}
	
	/**
	 * Permette di propagare l'avviso di cambiamento.
	 * @param caller il BeanUI che ha generato l'avvio
	 */
	public void dispatchUpdateRequest(IBeanUI caller) {
		// The lists are created lazily on the first add, so null means nothing has been registered
		// yet.
		if (m_listeners != null) {
			// Listeners are called in the order they were added; the same listener added twice is
			// called twice.
			for (Iterator i = m_listeners.iterator(); i.hasNext(); ) {
				((IBeanUIListener)i.next()).update(caller);
			}
		}
	}
	
	/**
	 * Permette di propagare il controllo dei valori.
	 * @return <code>true</code> se tutti i valori sono
	 * 		corretti, <code>false</code> altrimenti
	 */
	public boolean checkValues() {
		if (m_checkers != null) {
			for (Iterator i = m_checkers.iterator(); i.hasNext(); ) {
				// Stops at the first checker that fails, so later checkers are not run; with no
				// checkers the result is true.
				if (!((IBeanUIValueChecker)i.next()).checkValues()) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * @see IBeanUIController#addBeanUIListener(IBeanUIListener)
	 */
	public void addBeanUIListener(IBeanUIListener l)
	{
		if (m_listeners == null) m_listeners = new Vector();
		m_listeners.add(l);
	}

	/**
	 * @see IBeanUIController#removeBeanUIListener(IBeanUIListener)
	 */
	public void removeBeanUIListener(IBeanUIListener l)
	{
		// Only the first occurrence of a listener added more than once is removed.
		if (m_listeners != null) m_listeners.remove(l);
	}

	/**
	 * @see IBeanUIController#addBeanUIValueChecker(IBeanUIValueChecker)
	 */
	public void addBeanUIValueChecker(IBeanUIValueChecker c)
	{
		if (m_checkers == null) m_checkers = new Vector();
		m_checkers.add(c);
	}

	/**
	 * @see IBeanUIController#removeBeanUIValueChecker(IBeanUIValueChecker)
	 */
	public void removeBeanUIValueChecker(IBeanUIValueChecker c)
	{
		if (m_checkers != null) m_checkers.remove(c);
	}
}
