/*
 * Gathers validation messages, each tagged as a warning or an error and optionally tied to one or
 * more bindings; reset clears them.
 */
package framework.form;

public interface IValidationMessageCollector 
{
	public static final int WARNING_MESSAGE = 1;
	public static final int ERROR_MESSAGE = 2;

	public void reset();
	public void addMessage (String message, int type);
	public void addMessage (String message, int type, IBinding binding);
	public void addMessage (String message, int type, IBinding bindings[]);
}
