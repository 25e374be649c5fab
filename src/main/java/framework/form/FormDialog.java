/*
 * Shows a bean's properties as a form in a dialog, fills the form from the bean, and writes edits
 * back only when OK is pressed; the dialog passes itself to createForm and enables OK from each
 * validation result.
 */
package framework.form;

import framework.form.beanproperties.CollectionBeanPropertyCloneDecorator;
import framework.tool.FOKCancelDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Collection;

public class FormDialog extends FOKCancelDialog implements IValidationListener {
	private FormManager manager;
	private Object bean;
	private Class<?> beanClass;
	
	{
		manager = new FormManager();
	}
	
	public <E> FormDialog(String title, Component parent, E bean, Class<E> beanClass, IFormBuilder builder) {
		super(true, title, parent);
		this.bean = bean;
		this.beanClass = beanClass;
		
		setLayout(new BorderLayout());
		manager.addProperties(beanClass);
		// Collections are edited on copies, so that Cancel leaves the bean's own collections as they were.
		for (String key : manager.getPropertyKeys()) {
			IBeanProperty p = manager.getProperty(key);
			if (Collection.class.isAssignableFrom(p.getPropertyType()))
				manager.addProperty(new CollectionBeanPropertyCloneDecorator(p));
		}
		Component c = manager.createForm(builder, null, IFormBuilder.Y_AXIS, 5, IFormBuilder.LEFT, IFormBuilder.TOP, this);
		add(c, BorderLayout.CENTER);
		// Runs after createForm so that the built components receive the bean's current values.
		manager.updateComponents(bean, beanClass);
	}

	@Override
	public void onValidation(ValidationEvent evt) {
		getOKButton().setEnabled(evt.isValid());
	}

	@Override
	protected void onOK() {
		// Copies the form values into the bean before the base class finishes its OK handling.
		manager.updateBean(bean, beanClass);
		super.onOK();
	}
}
