package framework.form.componentadapters;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class wraps a JSpinner and enables its integration into a form.
 */
public class NumberComponentAdapter extends AbstractComponentAdapter{

	private ChangeListener m_listener = null;
	
	/**
	 * @param spinner the spinner number
	 * @param valueType the number type
	 * @throws IllegalArgumentException if valueType is not a Number type
	 */
	@SuppressWarnings("unchecked")
	public NumberComponentAdapter(JSpinner spinner, Class<? extends Number> valueType){
		// The model is replaced by an unbounded SpinnerNumberModel holding a zero of valueType, so
		// the editor parses and returns that type; any bounds or step set beforehand are discarded.
		super(spinner, valueType);
		// Generics already restrict valueType; this check also rejects raw or unchecked calls.
		if(!Number.class.isAssignableFrom(valueType))
			throw new IllegalArgumentException("Cannot use a NumberComponentAdapter with types different from Number");
		Number zero = 0;
		try {
			zero = (Number)valueType.getConstructor(String.class).newInstance("0");
		} catch (Exception e) { /* no String constructor: an Integer model */ }
		spinner.setModel(new SpinnerNumberModel(zero, null, null, 1));
	}
	
	@SuppressWarnings("hiding")
	private JSpinner getSpinner(){
		return (JSpinner)super.getComponent();
	}
	
	/**
	 * @see framework.form.IComponentAdapter#getValue()
	 */
	public Object getValue() {
		 return getSpinner().getValue();
	}

	/**
	 * @see framework.form.IComponentAdapter#setValue(java.lang.Object)
	 */
	public void setValue(Object value) {
		// Values are set without converting them to valueType, so the spinner may hold a different
		// Number subclass.
		getSpinner().setValue(value);
	}
	
	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#createListenerAdapter()
	 */
	@Override
	protected void createListenerAdapter() {
		// Reused across add/remove cycles so removal detaches the same instance.
		if(m_listener == null)
			m_listener = new ChangeListener(){
				public void stateChanged(ChangeEvent e) {
					// Fires for user edits and for setValue, since JSpinner notifies change
					// listeners on any value change.
					fireValueChangeEvent();
				}};
		getSpinner().addChangeListener(m_listener);
	}
	
	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#removeListenerAdapter()
	 */
	@Override
	protected void removeListenerAdapter() {
		// The listener is kept after removal so a later attach reuses it.
		if(m_listener != null)
			getSpinner().removeChangeListener(m_listener);
	}
}
