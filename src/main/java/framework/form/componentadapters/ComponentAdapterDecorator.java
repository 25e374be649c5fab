/*
 * Wraps another IComponentAdapter and forwards value, type, component and listener calls to it,
 * while supplying its own container through createContainer. The container is built on the first
 * getContainer call and then kept. From then on, enabling or disabling the wrapped component is
 * mirrored onto that container.
 */
package framework.form.componentadapters;

import framework.form.IComponentAdapter;
import framework.form.IValueChangeListener;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class ComponentAdapterDecorator implements IComponentAdapter{

	private IComponentAdapter m_delegate;
	private Component m_container = null;
	
	/**
	 * Constructor por default.
	 */
	public ComponentAdapterDecorator(IComponentAdapter delegate){
		m_delegate = delegate;
	}
	
	/**
	 * @see framework.form.IComponentAdapter#addValueChangeListener(framework.form.IValueChangeListener)
	 */
	public void addValueChangeListener(IValueChangeListener listener) {
		m_delegate.addValueChangeListener(listener);
	}

	/**
	 * @see framework.form.IComponentAdapter#getComponent()
	 */
	public Component getComponent() {
		return m_delegate.getComponent();
	}

	/**
	 * @see framework.form.IComponentAdapter#getContainer()
	 */
	public Component getContainer() {
		// The enabled handler dereferences m_container, so createContainer is expected to return a
		// non-null component. This null check also keeps the property listener from being added
		// more than once.
		if(m_container == null){
			final Component component = getComponent();
			m_container = createContainer(component);
			component.addPropertyChangeListener(new PropertyChangeListener(){
				public void propertyChange(PropertyChangeEvent evt) {
					if("enabled".equals(evt.getPropertyName())){
						boolean enabled = ((Boolean)evt.getNewValue()).booleanValue();
						// Comparing first skips setEnabled when the container already matches, for
						// example when createContainer returned the component itself.
						if(enabled != m_container.isEnabled())
							m_container.setEnabled(enabled);
					}
				}});
		}
		return m_container;
	}

	/**
	 * @see framework.form.IComponentAdapter#getValue()
	 */
	public Object getValue() {
		return m_delegate.getValue();
	}

	/**
	 * @see framework.form.IComponentAdapter#getValueType()
	 */
	public Class<?> getValueType() {
		return m_delegate.getValueType();
	}

	/**
	 * @see framework.form.IComponentAdapter#removeValueChangeListener(framework.form.IValueChangeListener)
	 */
	public void removeValueChangeListener(IValueChangeListener listener) {
		m_delegate.removeValueChangeListener(listener);
	}

	/**
	 * @see framework.form.IComponentAdapter#setValue(java.lang.Object)
	 */
	public void setValue(Object value) {
		m_delegate.setValue(value);
	}
	
	/**
	 * Crea el container.
	 */
	protected abstract Component createContainer(Component component);
}
