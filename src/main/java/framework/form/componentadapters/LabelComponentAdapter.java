package framework.form.componentadapters;

import javax.swing.JLabel;

/**
 * This class wraps a JLabel and enables its integration into a form.
 */
public class LabelComponentAdapter extends AbstractComponentAdapter {

	/**
	 * Default constructor
	 */
	public LabelComponentAdapter(JLabel label){
		// The label is read-only in the form: the value is its text and no change events are ever
		// fired.
		super(label, String.class);
	}
	
	/**
	 * @see framework.form.IComponentAdapter#getValue()
	 */
	public Object getValue() {
		return ((JLabel)getComponent()).getText();
	}

	/**
	 * @see framework.form.IComponentAdapter#setValue(java.lang.Object)
	 */
	public void setValue(Object value) {
		((JLabel)getComponent()).setText((String)value);
	}

	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#createListenerAdapter()
	 */
	@Override
	protected void createListenerAdapter() {
	}

	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#removeListenerAdapter()
	 */
	@Override
	protected void removeListenerAdapter() {
		
	}

}
