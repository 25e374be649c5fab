/*
 * Binds a JTextFileChooser to a File form value through its selected file. While value listeners
 * are attached, each selected-file change event from the chooser is forwarded as a value change
 * event.
 */
package framework.form.componentadapters;

import framework.tool.ITextFileChooserListener;
import framework.tool.JTextFileChooser;
import framework.tool.TextFileChooserEvent;

import java.io.File;

/**
 * Adapta un JTextFileChooser.
 */
public class TextFileChooserComponentAdapter extends AbstractComponentAdapter {

	private ITextFileChooserListener m_listener = null;
	
	/**
	 * Constructor por default.
	 */
	public TextFileChooserComponentAdapter(JTextFileChooser chooser){
		super(chooser, File.class);
	}
	
	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#createListenerAdapter()
	 */
	@Override
	protected void createListenerAdapter() {
		// The listener is built once and reused, so the removal below detaches the same instance.
		if(m_listener == null)
			m_listener = new ITextFileChooserListener(){
				public void selectedFileChanged(TextFileChooserEvent evt) {
					fireValueChangeEvent();
				}};
		getChooser().addTextFileChooserListener(m_listener);
	}

	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#removeListenerAdapter()
	 */
	@Override
	protected void removeListenerAdapter() {
		getChooser().removeTextFileChooserListener(m_listener);
	}

	private JTextFileChooser getChooser(){
		return (JTextFileChooser)super.getComponent();
	}
	
	/**
	 * @see framework.form.IComponentAdapter#getValue()
	 */
	public Object getValue() {
		return getChooser().getSelectedFile();
	}
	
	/**
	 * @see framework.form.IComponentAdapter#setValue(java.lang.Object)
	 */
	public void setValue(Object value) {
		// A value that is not a File throws ClassCastException; null is passed on unchanged.
		getChooser().setSelectedFile((File)value);
	}

}
