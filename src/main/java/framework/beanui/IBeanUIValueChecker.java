package framework.beanui;

/**
 * Checker del IBeanUI. Permette di implementare
 * controlli sicuri sul valore del componente.
 * Ad esempio controllando che un TextBox abbia una
 * stringa valida puo' implementare un confronto con
 * una RegularExpression. Oppure e' possibile controllare
 * che un JTextField che deve prendere una directory sia
 * dotato di una directory effettivamente esistente.
 * 
 */
public interface IBeanUIValueChecker 
{
	/**
	 * Chiamato dal BeanUIController prima che
	 * le opzioni vengano impostate dal componente.
	 * 
	 * @return <code>true</code> in caso il valore sia
	 * 		valido; <code>false</code> se il valore non e'
	 * 		valido e il cambiamento non viene accettato
	 */
	boolean checkValues();
}
