/*
 * Checks one binding value, reports messages to the collector and returns pass or fail.
 */
package framework.form;

public interface IBindingValidator 
{
	public boolean validateValue (Object value, IBinding binding, IValidationMessageCollector collector);
}
