/*
 * Receives a validation outcome together with the collector that holds its messages.
 */
package framework.form;

public interface IValidationListener 
{
	public void onValidation(ValidationEvent e);
}
