/*
 * Links a bean property to a component adapter, optionally through a value converter, and carries
 * validators and a required flag. Values move either way through updateBeanProperty and
 * updateComponentAdapter, and validateBinding reports problems to a message collector.
 */
package framework.form;

public interface IBinding 
{
	public IBeanProperty getBeanProperty ();
	public IComponentAdapter getComponentAdapter ();
	public IValueConverter getConverter ();
	public void setConverter (IValueConverter converter);
	public void setImmediate (Object target, boolean immediate);
	public IBinding addValidator (IBindingValidator validator, boolean convertValueBeforeValidation);
	public void removeValidator (IBindingValidator validator);
	public IBindingValidator[] getValidators ();
	public boolean isConvertBeforeValidation (IBindingValidator validator);
	public boolean validateBinding (IValidationMessageCollector collector, boolean updateComponent);
	public void updateBeanProperty (Object target);
	public void updateComponentAdapter (Object target);
	public Object getComponentAdapterConvertedValue();
	public IBinding setRequired(boolean required, String message);
}
