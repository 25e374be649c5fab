/*
 * Unchecked error for properties that cannot be registered or matched with a persister, so callers
 * need no throws clause.
 */
package framework.form;

public class PersisterException extends RuntimeException 
{
	public PersisterException ()
	{
		super();
	}
	
	public PersisterException (String message, Throwable cause)
	{
		super(message, cause);
	}
	
    public PersisterException(String message)
    {
        super(message);
    }

    public PersisterException(Throwable cause)
    {
        super(cause);
    }
}
