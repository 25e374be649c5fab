package framework.form.componentadapters;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * This class wraps a JComboBox and enables its integration into a form.
 */
public class ComboBoxComponentAdapter extends AbstractComponentAdapter {

	/**
	 * Reused across add/remove cycles so removal detaches the same instance.
	 */
	private ActionListener m_actionListener = null;
	
	/**
	 * Creates a new adapter over a combo box
	 */
	public ComboBoxComponentAdapter(JComboBox combo, Class<?> valueType){
		super(combo, valueType);
	}
	
	
	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#createListenerAdapter()
	 */
	@Override
	protected void createListenerAdapter() {
		if(m_actionListener == null)
			m_actionListener = new ActionListener(){				
				public void actionPerformed(ActionEvent e) {
					// JComboBox raises action events on user selection and on setSelectedItem, so
					// setValue also notifies listeners.
					fireValueChangeEvent();
				}};
		getCombo().addActionListener(m_actionListener);
	}

	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#removeListenerAdapter()
	 */
	@Override
	protected void removeListenerAdapter() {
		getCombo().removeActionListener(m_actionListener);
	}

	private JComboBox getCombo(){
		return (JComboBox)super.getComponent();
	}
	
	/**
	 * @see framework.form.IComponentAdapter#getValue()
	 */
	public Object getValue() {
		// May be null when nothing is selected, and in an editable combo may be typed text rather
		// than a list item.
		return getCombo().getSelectedItem();
	}

	/**
	 * @see framework.form.IComponentAdapter#setValue(java.lang.Object)
	 */
	public void setValue(Object value) {
		// A value not in the list is selected only when the combo is editable; otherwise the
		// selection stays unchanged.
		getCombo().setSelectedItem(value);
	}
}
