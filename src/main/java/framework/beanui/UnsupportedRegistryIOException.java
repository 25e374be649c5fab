package framework.beanui;

/**
 * Eccezione lanciata in {@link Options} quando
 * il tipo di dato java non e' supportato da un
 * registry.
 */
public class UnsupportedRegistryIOException extends RuntimeException 
{
	/**
	 * Costruttore vuoto.
	 */
	public UnsupportedRegistryIOException() {}
	
	/**
	 * Costruttore.
	 * @param message messaggio
	 */
	public UnsupportedRegistryIOException(String message) {
		// Options throws this with no message when RegistryIOFactory has no converter for the
		// value's class.
		super(message);
	}
	
	/**
	 * Costruttore.
	 * @param message messaggio
	 * @param cause causa
	 */
	public UnsupportedRegistryIOException(String message, Throwable cause) {
		super(message, cause);
	}
	
	/**
	 * Costruttore.
	 * @param cause causa
	 */
	public UnsupportedRegistryIOException(Throwable cause) {
		super(cause);
	}
}
