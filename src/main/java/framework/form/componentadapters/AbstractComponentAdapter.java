package framework.form.componentadapters;

import framework.form.IComponentAdapter;
import framework.form.IValueChangeListener;
import framework.form.ValueChangeEvent;

import java.awt.Component;
import java.awt.Container;

import javax.swing.event.EventListenerList;

/**
 * Base class that wraps a component and enables its integration into a form.
 */
public abstract class AbstractComponentAdapter implements IComponentAdapter {

	//We cache here the list of listeners.
	private EventListenerList m_listenerList = new EventListenerList();
	/**
	 * The wrapped component itself; getContainer may return a wrapper around it instead.
	 */
	private Component m_component;
	/**
	 * Built lazily by getContainer and then reused, so every caller gets the same wrapper.
	 */
	private Component m_container = null;
	private Class<?> m_valueType;
	
	/**
	 * Creates a new adapter over a component
	 */
	public AbstractComponentAdapter(Component component, Class<?> valueType){
		m_component = component;
		m_valueType = valueType;
	}
	
	/**
	 * Fires a change event.
	 */
	public void fireValueChangeEvent(){
		ValueChangeEvent evt = null;
		Object listeners[] = m_listenerList.getListenerList();
		// EventListenerList stores class/listener pairs in one flat array, so the walk steps by
		// two from the end; listeners registered last are notified first.
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==IValueChangeListener.class) {
				// The event is created only once a matching listener is found and then shared by
				// all of them.
				if(evt == null) evt = new ValueChangeEvent(this);
				((IValueChangeListener)listeners[i+1]).valueChange(evt);
			}
		}
	}
	
	/**
	 * Adds a value change listener
	 */
	public void addValueChangeListener(IValueChangeListener listener) {
		// The component listener is hooked only when the first value listener arrives, so an
		// adapter with no listeners never reacts to component changes.
		if(m_listenerList.getListenerCount(IValueChangeListener.class) == 0)
			createListenerAdapter();
		m_listenerList.add(IValueChangeListener.class, listener);
	}
	
	/**
	 * Removes a value change listener
	 */
	public void removeValueChangeListener(IValueChangeListener listener) {
		m_listenerList.remove(IValueChangeListener.class, listener);
		// Unhooks the component listener once the last value listener is gone; removing an unknown
		// listener can also reach here when the count is already zero.
		if(m_listenerList.getListenerCount(IValueChangeListener.class) == 0)
			removeListenerAdapter();
	}
	
	/**
	 * @return Returns the m_component.
	 */
	public Component getComponent() {
		return m_component;
	}
	/**
	 * @return Returns the m_valueType.
	 */
	public Class<?> getValueType() {
		return m_valueType;
	}
	/**
	 * Retorna el contenedor del componente, si es que no es el mismo componente (puede llegar a haber
	 * un scrollpane).
	 */
	public final Component getContainer(){
		if(m_container == null){
			m_container = createContainer(m_component);
			// A null from createContainer means the component is placed in the form directly.
			if(m_container == null) m_container = m_component;
		}
		return m_container;
	}
	
	/**
	 * Crea un contenedor que contenga al componente. Devuelve un container con el componente o null si no
	 * contiene el componente.
	 */
	@SuppressWarnings("static-method")
	protected Container createContainer(Component component){
		// Default: no wrapper, so getContainer falls back to the component.
		return null;
	}
	
	/***
	 * Crea un listener interno para comenzar el proceso de propagacion de eventos en base a los cambios
	 * de valor en el componente.
	 */
	protected abstract void createListenerAdapter();
	
	/**
	 * Elimina el listener interno para detener el proceso de propagacion de eventos.
	 */
	protected abstract void removeListenerAdapter();
}
