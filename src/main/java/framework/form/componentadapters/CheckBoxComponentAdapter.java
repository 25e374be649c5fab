/*
 * Binds a JCheckBox to a Boolean form value. While value listeners are attached, an item listener
 * turns each selection toggle into a value change event.
 */
package framework.form.componentadapters;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

public class CheckBoxComponentAdapter extends AbstractComponentAdapter {

	private ItemListener m_listener = null;
	
	/**
	 * Default constructor.
	 */
	public CheckBoxComponentAdapter(JCheckBox checkBox){
		super(checkBox, Boolean.class);
	}
	
	
	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#createListenerAdapter()
	 */
	@Override
	protected void createListenerAdapter() {
		// The listener is built once and then reused, so removeListenerAdapter detaches the same
		// instance that was added here.
		if(m_listener == null)
			m_listener = new ItemListener(){

				public void itemStateChanged(ItemEvent e) {
					fireValueChangeEvent();
				}};
		getCheck().addItemListener(m_listener);
	}

	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#removeListenerAdapter()
	 */
	@Override
	protected void removeListenerAdapter() {
		getCheck().removeItemListener(m_listener);
	}
	
	private JCheckBox getCheck(){
		return (JCheckBox)super.getComponent();
	}

	/**
	 * @see framework.form.IComponentAdapter#getValue()
	 */
	public Object getValue() {
		return new Boolean(getCheck().isSelected());
	}


	/**
	 * @see framework.form.IComponentAdapter#setValue(java.lang.Object)
	 */
	public void setValue(Object value) {
		// Null clears the box, and a value that is not a Boolean throws ClassCastException.
		getCheck().setSelected(value != null && ((Boolean)value).booleanValue());
	}
}
