package framework.beanui;

/**
 * Notificatore di un IBeanUI. Permette di avvisare
 * tutti gli altri componenti a cascata.
 * 
 */
public interface IBeanUINotifier 
{
	/**
	 * Chiamato da un beanUI in caso questo cambi il valore.
	 * 
	 * @param caller il beanUI chiamante
	 */
	void notifyChange(IBeanUI caller);
}
