/*
 * Binds a JTextComponent to its text as a String. A document listener turns every insert, remove
 * or attribute change into a call to fireChange, which by default fires a value change event. Text
 * areas are placed in a JScrollPane container; other text components serve as their own container.
 */
package framework.form.componentadapters;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * This class wraps a JTextComponent and enables its integration into a form.
 */
public class TextComponentAdapter extends AbstractComponentAdapter {

	private DocumentListener m_listener = null;
	
	/**
	 * Default constructor
	 */
	public TextComponentAdapter(JTextComponent textComponent){
		// The protected constructor admits only Class<String>, so subclasses also keep String as
		// the value type.
		this(textComponent, String.class);
	}
	
	/**
	 * Value type must be String.
	 */
	protected TextComponentAdapter(JTextComponent textComponent, Class<String> valueType){
		super(textComponent, valueType);
	}
	
	/**
	 * @see framework.form.IComponentAdapter#getValue()
	 */
	public Object getValue() {
		return ((JTextComponent)getComponent()).getText();
	}

	/**
	 * @see framework.form.IComponentAdapter#setValue(java.lang.Object)
	 */
	public void setValue(Object value) {
		((JTextComponent)getComponent()).setText((String)value);
	}

	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#createListenerAdapter()
	 */
	@Override
	protected void createListenerAdapter() {
		// The listener is created once and reused, so the same instance can later be removed from
		// the document.
		if(m_listener == null)
			m_listener = new DocumentListener(){
				public void removeUpdate(DocumentEvent e) {
					fireChange();
				}
				public void insertUpdate(DocumentEvent e) {
					fireChange();
				}
				public void changedUpdate(DocumentEvent e) {
					fireChange();
				}};
		((JTextComponent)getComponent()).getDocument().addDocumentListener(m_listener);
	}

	/**
	 * Subclasses can override this hook to change what a document edit does before it becomes a
	 * value change event.
	 */
	protected void fireChange(){
		fireValueChangeEvent();
	}
	
	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#removeListenerAdapter()
	 */
	@Override
	protected void removeListenerAdapter() {
		if(m_listener != null)
			((JTextComponent)getComponent()).getDocument().removeDocumentListener(m_listener);
	}
	
	/* (non-Javadoc)
	 * @see framework.form.componentadapters.AbstractComponentAdapter#createContainer(java.awt.Component)
	 */
	@Override
	protected Container createContainer(Component component) {
		if(component instanceof JTextArea)
			return new JScrollPane(component);
		// Returning null makes getContainer use the component itself.
		return null;
	}

}
