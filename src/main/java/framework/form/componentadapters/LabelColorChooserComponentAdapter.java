/*
 * Binds a JLabelColorChooser to a Color form value through its selected color. While value
 * listeners are attached, each change of the chooser's "background" property becomes a value
 * change event.
 */
package framework.form.componentadapters;

import framework.tool.JLabelColorChooser;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Adaptador para JLabelColorChooser.
 */
public class LabelColorChooserComponentAdapter extends AbstractComponentAdapter{

	/**
	 * Holds the listener only while it is attached. A new instance is made each time
	 * createListenerAdapter runs.
	 */
	PropertyChangeListener m_listener = null;
	
	/**
	 * Constructor por default.
	 */
	public LabelColorChooserComponentAdapter(JLabelColorChooser chooser){
		super(chooser, Color.class);
	}

	@SuppressWarnings("hiding")
	private JLabelColorChooser getChooser(){
		return (JLabelColorChooser)super.getComponent();
	}
	
	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#createListenerAdapter()
	 */
	@Override
	protected void createListenerAdapter() {
		m_listener = new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt) {
				// Only this property counts; every other property change event from the chooser is
				// ignored.
				if("background".equals(evt.getPropertyName()))
					fireValueChangeEvent();
			}};
		getChooser().addPropertyChangeListener(m_listener);
	}

	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#removeListenerAdapter()
	 */
	@Override
	protected void removeListenerAdapter() {
		getChooser().removePropertyChangeListener(m_listener);
		m_listener = null;
	}

	/**
	 * @see framework.form.IComponentAdapter#getValue()
	 */
	public Object getValue() {
		return getChooser().getSelectedColor();
	}

	/**
	 * @see framework.form.IComponentAdapter#setValue(java.lang.Object)
	 */
	public void setValue(Object value) {
		// A value that is not a Color throws ClassCastException; null is passed on unchanged.
		getChooser().setSelectedColor(((Color)value));
	}

}
