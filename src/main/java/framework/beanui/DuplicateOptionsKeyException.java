package framework.beanui;

/**
 * Eccezione sollevata quando in {@link Options} vengono
 * aggiunti due entry con lo stesso nome.
 */
public class DuplicateOptionsKeyException extends RuntimeException
{

	/**
	 * Costruttore vuoto.
	 */
	public DuplicateOptionsKeyException() {}
	
	/**
	 * Costruttore.
	 * @param message messaggio
	 */
	public DuplicateOptionsKeyException(String message) {
		// The message carries the duplicate key, as thrown by Options.
		super(message);
	}
	
	/**
	 * Costruttore.
	 * @param message messaggio
	 * @param cause causa
	 */
	public DuplicateOptionsKeyException(String message, Throwable cause) {
		super(message, cause);
	}
	
	/**
	 * Costruttore.
	 * @param cause causa
	 */
	public DuplicateOptionsKeyException(Throwable cause) {
		super(cause);
	}
}
