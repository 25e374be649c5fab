package framework.form.componentadapters;

import framework.tool.JDateComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JComboBox;

/**
 * This class wraps a JDateComboBox and enables its integration into a form.
 */
public class DateComboBoxComponentAdapter extends AbstractComponentAdapter {

	/**
	 * Reused across add/remove cycles so removal detaches the same instance.
	 */
	private ActionListener m_actionListener = null;
	
	/**
	 * Creates a new adapter over a combo box
	 */
	public DateComboBoxComponentAdapter(JDateComboBox combo){
		// The value type is fixed to Date for this adapter.
		super(combo, Date.class);
	}
	
	
	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#createListenerAdapter()
	 */
	@Override
	protected void createListenerAdapter() {
		if(m_actionListener == null)
			m_actionListener = new ActionListener(){				
				public void actionPerformed(ActionEvent e) {
					// Fires for user selection and for setValue, since setSelectedItem raises
					// action events.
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
		// Returned as is from the combo; it is a Date only if the combo holds Date items.
		return getCombo().getSelectedItem();
	}

	/**
	 * @see framework.form.IComponentAdapter#setValue(java.lang.Object)
	 */
	public void setValue(Object value) {
		getCombo().setSelectedItem(value);
	}
}
