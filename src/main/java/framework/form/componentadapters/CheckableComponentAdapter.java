/*
 * Binds an ICheckable viewer that is also a Component to a List or Set of its checked elements,
 * shown inside a JScrollPane. The constructor gives every row a checkbox. A checkable listener
 * turns check changes into value change events unless m_notify is false. setValue uses that flag
 * to mute the per-element changes, then fires one event itself. getValue fills a single
 * collection, which it keeps and returns on each call.
 */
package framework.form.componentadapters;

import framework.tool.viewer.CheckableEvent;
import framework.tool.viewer.ICheckBoxProvider;
import framework.tool.viewer.ICheckable;
import framework.tool.viewer.ICheckableListener;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JScrollPane;

public class CheckableComponentAdapter extends AbstractComponentAdapter {

	private ICheckableListener m_listener = null;
	private Collection<Object> m_collection = null;
	private boolean m_notify = true;
	
	/**
	 * Constructor por default. valueType solo puede ser una lista o un set
	 */
	public CheckableComponentAdapter(ICheckable viewer, Class<?> valueType){
		super((Component)viewer, valueType);
		// Besides being a Component, the viewer needs valueType to be a Collection type.
		// createCollection further needs a List or Set, or getValue throws IllegalStateException.
		if(!(viewer instanceof Component) || !Collection.class.isAssignableFrom(valueType))
				throw new IllegalArgumentException();
		getCheckable().setCheckBoxProvider(new ICheckBoxProvider(){
			public boolean hasCheckBox(Object row) {return true;}
		});
	}
	
	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#createListenerAdapter()
	 */
	@Override
	protected void createListenerAdapter() {
		m_listener = new ICheckableListener(){
			public void checkStateChanged(CheckableEvent evt) {
				if(m_notify) fireValueChangeEvent();
			}};
		getCheckable().addCheckableListener(m_listener);
	}
	
	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#removeListenerAdapter()
	 */
	@Override
	protected void removeListenerAdapter() {
		getCheckable().removeCheckableListener(m_listener);
		m_listener = null;
	}

	/**
	 * @see framework.form.IComponentAdapter#getValue()
	 */
	public Object getValue() {
		// After setValue, m_collection is the caller's own collection, so this clear and refill
		// changes that object. Every call returns the same instance, so a value read earlier
		// changes with later reads.
		if(m_collection == null)
			createCollection();
		else
			m_collection.clear();
		m_collection.addAll(Arrays.asList(getCheckable().getCheckedElements()));
		return m_collection;
	}

	/**
	 * @see framework.form.IComponentAdapter#setValue(java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	public void setValue(Object value) {
		m_collection = (Collection<Object>)value;
		m_notify = false;
		ICheckable checkable = getCheckable();
		checkable.uncheckAll();
		// Null leaves every element unchecked. The null is also stored, so the next getValue
		// builds a fresh collection.
		if(m_collection != null) for(Object obj: m_collection){
			checkable.setElementChecked(obj, true);
		}
		m_notify = true;
		fireValueChangeEvent();
	}

	private ICheckable getCheckable(){
		return (ICheckable)super.getComponent();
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

	/**
	 * @see framework.form.componentadapters.AbstractComponentAdapter#createContainer(java.awt.Component)
	 */
	@Override
	protected Container createContainer(Component component) {
		return new JScrollPane(component);
	}
	
}
