/*
 * Binds a JCheckableComboBox to a List or Set holding its checked elements. Combo actions become
 * value change events while m_listenersOn is true. setValue turns that flag off while it rewrites
 * the checks, so the intermediate actions raise no events, and then it fires one event itself.
 */
package framework.form.componentadapters;

import framework.tool.JCheckableComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class wraps a JCheckableComboBox and enables its integration into a form.
 */
public class CheckableComboBoxComponentAdapter extends AbstractComponentAdapter {

	private ActionListener m_actionListener = null;
	private boolean m_listenersOn = true;


	/**
	 * Creates a new adapter over a checkable combo box
	 */
	public CheckableComboBoxComponentAdapter(JCheckableComboBox combo, Class<?> collectionType){
		super(combo, collectionType);
		// Any List or Set type passes, implementations included; any other type throws
		// IllegalArgumentException.
		if(!List.class.isAssignableFrom(collectionType) && !Set.class.isAssignableFrom(collectionType))
			throw new IllegalArgumentException();
	}
	
	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#createListenerAdapter()
	 */
	@Override
	protected void createListenerAdapter() {
		if(m_actionListener == null)
			m_actionListener = new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					if (m_listenersOn) fireValueChangeEvent();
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

	private JCheckableComboBox getCombo(){
		return ((JCheckableComboBox)super.getComponent());
	}
	
	/**
	 * @see framework.form.IComponentAdapter#getValue()
	 */
	@SuppressWarnings("unchecked")
	public Object getValue() {
		// Only the exact List.class yields a list, which is a fixed-size view over the checked
		// elements. Any other value type gets a new HashSet of them.
		if(getValueType() == List.class)
			return Arrays.asList(getCombo().getCheckedElements());
		return new HashSet(Arrays.asList(getCombo().getCheckedElements()));
	}

	/**
	 * @see framework.form.IComponentAdapter#setValue(java.lang.Object)
	 */
	public void setValue(Object value) {
		m_listenersOn = false;
		getCombo().uncheckAll();
		// value must be a Collection; null leaves every element unchecked.
		if(value != null)
			getCombo().setElementsChecked(((Collection<?>)value).toArray(), true);
		// The flag is restored before the explicit event so that later user actions fire again.
		// The explicit event is sent once per setValue, even when nothing changed.
		m_listenersOn = true;
		fireValueChangeEvent();
	}
}
