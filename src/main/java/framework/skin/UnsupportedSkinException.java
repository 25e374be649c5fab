/*
 * Checked exception whose four constructors pass an optional message and cause straight to
 * Exception.
 */
package framework.skin;

public class UnsupportedSkinException extends Exception {
	public UnsupportedSkinException() {
		super();
	}
	
	public UnsupportedSkinException(String message) {
		super(message);
	}
	
	public UnsupportedSkinException(Throwable cause) {
		super(cause);
	}
	
	public UnsupportedSkinException(String message, Throwable cause) {
		super(message, cause);
	}
}
