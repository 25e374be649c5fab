package framework.beanui;

/**
 * Listener di un qualsiasi beanUI. Rappresenta
 * l'interfaccia per gestire i cambiamenti di
 * valori, che il BeanUIController propaga
 * ad ogni listener.
 */
public interface IBeanUIListener
{
	/**
	 * Chiamato quando il beanUI notifica
	 * una modifica.
	 * 
	 * @param caller il beanUI che ha fatto partire l'evento
	 */
	void update(IBeanUI caller);
}
