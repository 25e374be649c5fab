/*
 * Validates across a whole binding manager and reports to the collector.
 */
package framework.form;

public interface IGlobalValidator
{
	public boolean validate (BindingManager bindingManager, IValidationMessageCollector collector);
}
