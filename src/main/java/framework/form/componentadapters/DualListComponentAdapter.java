/*
 * Binds a JDualList to a List or Set of its selected elements. A list data listener on the
 * right-hand list's model turns any add, remove or change there into a value change event unless
 * m_notify is false. setValue sets that flag off while it pushes the new selection, which mutes
 * the model's own events, then fires a single event. getValue fills and returns one kept
 * collection.
 */
package framework.form.componentadapters;

import framework.tool.JDualList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Adaptador de JDualList.
 */
public class DualListComponentAdapter<E> extends AbstractComponentAdapter {

	private ListDataListener m_listener = null;
	private Collection<E> m_collection = null;
	private boolean m_notify = true;
	
	/**
	 * Constructor por default.
	 */
	public DualListComponentAdapter(JDualList<E> dualList, Class<?> valueType){
		// valueType is the property's collection type, such as List or Set, not the element type E.
		super(dualList, valueType);
		if(!Collection.class.isAssignableFrom(valueType))
				throw new IllegalArgumentException();
	}
	
	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#createListenerAdapter()
	 */
	@Override
	protected void createListenerAdapter() {
		m_listener = new ListDataListener(){
			
			public void intervalRemoved(ListDataEvent e) {
				if(m_notify) fireValueChangeEvent();
			}
			public void intervalAdded(ListDataEvent e) {
				if(m_notify) fireValueChangeEvent();
			}
			public void contentsChanged(ListDataEvent e) {
				if(m_notify) fireValueChangeEvent();
			}
			
		};
		// Only the right list's model is watched, so changes that touch only the left list raise
		// no event.
		getDualList().getRightList().getModel().addListDataListener(m_listener);
	}
	
	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#removeListenerAdapter()
	 */
	@Override
	protected void removeListenerAdapter() {
		getDualList().getRightList().getModel().removeListDataListener(m_listener);
		m_listener = null;
	}

	/**
	 * @see framework.form.IComponentAdapter#getValue()
	 */
	public Object getValue() {
		// After setValue, the kept collection is the caller's object, so clearing and refilling it
		// here alters that object. Each call also returns the same instance.
		if(m_collection == null)
			createCollection();
		else
			m_collection.clear();
		m_collection.addAll(getDualList().getSelectedElements());
		return m_collection;
	}

	/**
	 * @see framework.form.IComponentAdapter#setValue(java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	public void setValue(Object value) {
		m_collection = (Collection<E>)value;
		m_notify = false;
		// A null value is passed on unchanged; getValue then builds a fresh collection because
		// m_collection is null.
		getDualList().setSelectedElements(m_collection);
		m_notify = true;
		fireValueChangeEvent();
	}

	@SuppressWarnings("unchecked")
	private JDualList<E> getDualList(){
		return (JDualList<E>)super.getComponent();
	}
	
	@SuppressWarnings("unchecked")
	private void createCollection(){
		if(List.class.isAssignableFrom(getValueType())){
			m_collection = new ArrayList();
		}
		else if(Set.class.isAssignableFrom(getValueType())){
			m_collection = new HashSet();
		}
		else
			throw new IllegalStateException();
	}
}
