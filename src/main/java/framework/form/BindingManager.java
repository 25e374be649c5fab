package framework.form;

import framework.form.internal.ComponentAdapterFactory;
import framework.form.internal.NullValidationMessageCollector;
import framework.util.MultipleCollectionIterator;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Contains a set of {@link IBinding} objects and makes available operations
 * (update, etc.) for the set as a whole. The {@link #updateBean()} and
 * {@link #updateComponents()} methods perform "rollup" and "rundown", respectively,
 * for all of the bindings of a bean class managed by this class. The rest of the
 * methods serve the purpose of adding bindings to the set or accessing
 * existing members of the set.
 */
public class BindingManager {
	/**
	 * This class handles how autovalidation works. It is installed as a listener for
	 * {@link ValueChangeEvent}s and property changes on all of the bindings managed by
	 * the BindingManager and performs validation when these events occur.
	 */
	private class AutoValidationHandler implements IValueChangeListener, PropertyChangeListener {
		/**
		 * Revalidates only when the "enabled" property of a component actually
		 * changes, since that can change the validation status.
		 */
		public void propertyChange(PropertyChangeEvent evt) {
			if ("enabled".equals(evt.getPropertyName())) {
				if (hasChanged(evt.getOldValue(), evt.getNewValue())) {
					autoValidate();	
				}
			}
		}
		
		/**
		 * When called, this method performs validation. In the process, errors and warnings
		 * are stored inside of the {@link IValidationMessageCollector} passed to
		 * {@link BindingManager#enableAutoValidation}.
		 */
		public void valueChange(ValueChangeEvent evt) {
			autoValidate();
		}
		
		/**
		 * Returns true if the two values differ.
		 */
		private boolean hasChanged(Object o1, Object o2) {
			// True when exactly one side is null, or both are non-null and unequal; two nulls or
			// the same reference count as unchanged.
			if ((o1 != o2) && (o1 == null || (o1 != null && !o1.equals(o2)))) 
				return true;
			else 
				return false;
		}
	}
	
	/*
	 * inner class to associate auto validation infomation
	 */
	private class AutoValidationInfo {
		/**
		 * Supplied by the caller of enableAutoValidation and reset before every auto-validation
		 * run, so it must not be null while auto-validation is on.
		 */
		public IValidationMessageCollector collector;
		public boolean validateAll;
		public AutoValidationHandler handler;
	}
	
	/*
	 * associates bean classes with lists of bindings for those classes.
	 */
	private Map<Class<?>, List<IBinding>> m_bindingMap;
	/*
	 * this holds the information for autovalidation
	 */
	private AutoValidationInfo m_autoValidationInfo;
	/*
	 * global validators (IGlobalValidator) are provided to test for
	 * general business-logic rules. 
	 */
	private List<IGlobalValidator> m_genericValidators;
	
	/*
	 * if somebody wants to know when validation happens, they can add a listener
	 */
	private List<IValidationListener> m_validationListeners; 
	/*
	 * this flag is used to ignore autovalidation that might be caused by the side
	 * effect of doing an updateComponents().
	 */
	private boolean m_bIsUpdating;
	
	/* 
	 * this factory is set in the constructor and creates the
	 * {@link IBeanProperty} objects for named properties.
	 */ 
	private INamedBeanPropertyFactory m_beanPropertyFactory;
	
	/**
	 * m_beanPropertyFactory is initially set to a
	 * {@link DefaultBeanPropertyFactory}. 
	 */
	public BindingManager() {
		// Bindings are grouped by the bean type of their property, so updateBean and
		// updateComponents only touch bindings of the class they are given.
		m_bindingMap = new HashMap<Class<?>, List<IBinding>>();
		m_autoValidationInfo = null;
		m_genericValidators = new ArrayList<IGlobalValidator>();
		m_validationListeners = new ArrayList<IValidationListener>();
		m_bIsUpdating = false;
		m_beanPropertyFactory = new DefaultBeanPropertyFactory();
	}

	/**
	 * Add an already existing {@link IBinding} to the set. This is the most general
	 * form of this method, and the rest of the methods that add bindings all
	 * eventually funnel down to this one. Returns the added IBinding.
	 */
	public IBinding addBinding(IBinding binding) {
		// Funnel point for every addBinding overload; a binding added while auto-validation is on
		// gets its listeners here, so later bindings are covered too.
		getBindingList(binding.getBeanProperty().getBeanType(), true).add(binding);
		// When auto-validation is off, nothing is installed; enableAutoValidation later walks all
		// stored bindings instead.
		if (m_autoValidationInfo != null) {
			installAutoValidationListener(binding);
		}
		return binding;
	}
	
	/*
	 * returns the list of {link IBinding}s stored with
	 * beanClass as the key, creating it if requested.
	 */
	private List<IBinding> getBindingList(Class<?> beanClass, boolean bCreate) {
		List<IBinding> bindings = m_bindingMap.get(beanClass);
		// Lookups pass false so that updating an unknown bean class does not leave an empty list
		// in the map.
		if (bCreate && bindings == null) {
			bindings = new ArrayList<IBinding>();
			m_bindingMap.put(beanClass, bindings);
		}
		return bindings;
	}
	
	/**
	 * Add an {@link IBinding} to the set by providing an {@link IBeanProperty}
	 * and an {@link IComponentAdapter}. An appropriate {@link IValueConverter} will
	 * be used.
	 */
	public IBinding addBinding(IBeanProperty property, IComponentAdapter componentAdapter) {
		return addBinding(new DefaultBinding(property, componentAdapter));
	}
	
	/**
	 * Add an {@link IBinding} to the set by providing an {@link IBeanProperty},
	 * an {@link IComponentAdapter}, and an {@link IValueConverter}.
	 */
	public IBinding addBinding(IBeanProperty property, IComponentAdapter componentAdapter, IValueConverter converter) {
		return addBinding(new DefaultBinding(property, componentAdapter, converter));
	}

	/**
	 * Add an {@link IBinding} to the set by providing an {@link IBeanProperty}.
	 * The property is identified by a name (which can be multi-level, e.g., 
	 * "customer.address.zipcode"), by a beanType (the highest-level bean from 
	 * which to construct the {@link IBeanProperty}, and finally, by an
	 * {@link IComponentAdapter}. An appropriate {@link IValueConverter} will be
	 * used.
	 */
	public IBinding addBinding(String propertyName, Class<?> beanType, IComponentAdapter componentAdapter) {
		IBeanProperty bp = m_beanPropertyFactory.createBeanProperty(propertyName, beanType);
		return addBinding(new DefaultBinding(bp, componentAdapter));
	}
	
	/**
	 * Add an {@link IBinding} to the set by providing an {@link IBeanProperty},
	 * an {@link IComponentAdapter}, and an {@link IValueConverter}. The property
	 * is identified by a name (which can be multi-level, e.g., 
	 * "customer.address.zipcode"), by a beanType (the highest-level bean from 
	 * which to construct the {@link IBeanProperty}, and finally, by an
	 * {@link IComponentAdapter}. The {@link IValueConverter} is provided.
	 */
	public IBinding addBinding(String propertyName, Class<?> beanType, IComponentAdapter componentAdapter, IValueConverter converter) {
		IBeanProperty bp = m_beanPropertyFactory.createBeanProperty(propertyName, beanType);
		return addBinding(new DefaultBinding(bp, componentAdapter, converter));
	}
	
	/**
	 * Add an {@link IBinding} to the set by providing an {@link IBeanProperty}
	 * and an UI Component. Assuming that one exists, a {@link IComponentAdapter} 
	 * will be created that works with the component, and an appropriate
	 * {@link IValueConverter} will be chosen. 
	 */
	public IBinding addBinding(IBeanProperty property, Component component) {
		return addBinding(property, component, null);
	}
	
	/**
	 * Add an {@link IBinding} to the set by providing an {@link IBeanProperty},
	 * an {@link IValueConverter}, and an UI Component. <br>
	 * If the IValueConverter is given, an {@link IComponentAdapter} for the
	 * converter's rightType is looked up; otherwise one for the property type.
	 * If no matching IComponentAdapter is found, an
	 * {@link IllegalArgumentException} is thrown. 
	 */
	public IBinding addBinding(IBeanProperty property, Component component, IValueConverter converter) {
		// The adapter has to produce what the converter consumes, so with a converter the lookup
		// uses its rightType rather than the property type.
		Class<?> valueType = converter != null ? converter.getRightType() : property.getPropertyType();
		IComponentAdapter adapter = ComponentAdapterFactory.getComponentAdapter(component, valueType); 
		if (adapter == null) {
			// Building the message also calls getBeanType and component.getClass, so a null
			// component raises a NullPointerException here instead.
			throw new IllegalArgumentException("Cannot create binding for property '" +
					property.getPropertyName() +
					"' belonging to class " +
					property.getBeanType().getName() + ". Cannot find a component adapter for this component: "
					+ component.getClass().getName());
		}
		return addBinding(new DefaultBinding(property, adapter, converter));
	}
	
	/**
	 * Add an {@link IBinding} to the set by effectively creating an
	 * {@link IBeanProperty} object. This is done in this method by
	 * providing a property name, a beanType, and a UI Component. Assuming that
	 * one exists, a {@link IComponentAdapter} will be created that works with 
	 * the component and an appropriate {@link IValueConverter} will be chosen. 
	 */
	public IBinding addBinding(String propertyName, Class<?> beanType, Component component) {
		return addBinding(propertyName, beanType, component, null);
	}
	
	/**
	 * Add an {@link IBinding} to the set by effectively creating an
	 * {@link IBeanProperty} object from a property name and a beanType and
	 * binding it to the UI Component. See
	 * {@link #addBinding(IBeanProperty, Component, IValueConverter)}.
	 */
	public IBinding addBinding(String propertyName, Class<?> beanType, Component component, IValueConverter converter) {
		IBeanProperty bp = m_beanPropertyFactory.createBeanProperty(propertyName, beanType);
		return addBinding(bp, component, converter);
	}
	
	/**
	 * Answers the question: how many {@link IBinding}s are stored in this
	 * BindingManager?
	 */
	public int getBindingCount() {
		// Sums over every bean class; an empty manager returns 0.
		Iterator<List<IBinding>> i = m_bindingMap.values().iterator();
		int ret = 0;
		while (i.hasNext()) {
			List<IBinding> bindingList = i.next();
			ret += bindingList.size();
		}
		return ret;
	}
	
	/**
	 * Returns all {@link IBinding}s stored in this BindingManager.
	 */
	public IBinding[] getBindings() {
		List<IBinding> ret = new ArrayList<IBinding>();
		Iterator<IBinding> i = getBindingIterator();
		while (i.hasNext()) {
			IBinding binding = i.next();
			ret.add(binding);
		}
		return ret.toArray(new IBinding[ret.size()]);
	}
	
	/**
	 * Does a roll-up operation. For all of the bindings of the given bean class,
	 * the bean property is set based on the values found in each binding's
	 * component adapter. Because the manager may hold bindings for more
	 * than one bean class, a specific bean class is referenced.  
	 */
	public <E> void updateBean(E bean, Class<? extends E> beanClass) {
		List<IBinding> bindings = getBindingList(beanClass, false);
		if (bindings != null) {
			for (IBinding binding : bindings) {
				binding.updateBeanProperty(bean);
			}
		}
	}
	
	/**
	 * This is the "opposite" of {@link #updateBean}. For all of the bindings 
	 * of the given bean class, the values of the component adapters are 
	 * set based on the values found in each binding's bean property. Auto-validation
	 * is suppressed during the update and run afterwards on the event thread.
	 */
	public <E> void updateComponents(E bean, Class<?> beanClass) {
		List<IBinding> bindings = getBindingList(beanClass, false);
		if (bindings != null) {
			// Setting adapter values fires value-change events; this flag makes autoValidate
			// ignore them so validation does not run once per binding mid-update.
			m_bIsUpdating = true;
			for (IBinding binding : bindings) {
				binding.updateComponentAdapter(bean);
			}
			// The flag is cleared later on the event thread, after events queued by the updates
			// have been handled, and one validation then covers the whole update.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					m_bIsUpdating = false;
					autoValidate();
				}
			});
		}
	}
	
	/* 
	 * utility method that returns an iterator over the entire set of
	 * bindings managed by this class
	 */
	public Iterator<IBinding> getBindingIterator() {
		// Snapshots the current lists into an array; lists added to the map after this call are
		// not seen by the iterator.
		return new MultipleCollectionIterator<IBinding>(m_bindingMap.values().toArray(new Collection[m_bindingMap.size()]));
	}
	
	/**
	 * Allows user to set their own {@link INamedBeanPropertyFactory}, used when
	 * bindings are added by property name.
	 * @param beanPropertyFactory a custom {@link IBeanProperty} factory
	 */
	public void setBeanPropertyFactory(INamedBeanPropertyFactory beanPropertyFactory) {
		m_beanPropertyFactory = beanPropertyFactory;
	}

	/**
	 * Gets the {@link INamedBeanPropertyFactory} used when bindings are added
	 * by property name.
	 * @return user-settable {@link INamedBeanPropertyFactory}
	 */
	public INamedBeanPropertyFactory getBeanPropertyFactory() {
		return m_beanPropertyFactory;
	}
	
	/**
	 * Adds a {@link IValueChangeListener} to all of the {@link IComponentAdapter}s
	 * that are stored in this BindingManager. The listener may be called when value
	 * changes are detected on any of the components. 
	 * @param l the user-supplied listener
	 */
	public void addValueChangeListener(IValueChangeListener l) {
		Iterator<IBinding> i = getBindingIterator();
		while (i.hasNext()) {
			IBinding binding = i.next();
			binding.getComponentAdapter().addValueChangeListener(l);
		}
	}
	

	/**
	 * Removes a {@link IValueChangeListener} from all of the {@link IComponentAdapter}s
	 * stored in this BindingManager. 
	 * @param l the user-supplied listener
	 */
	public void removeValueChangeListener(IValueChangeListener l) {
		Iterator<IBinding> i = getBindingIterator();
		while (i.hasNext()) {
			IBinding binding = i.next();
			binding.getComponentAdapter().removeValueChangeListener(l);
		}
	}
	
	/**
	 * Allows user to add a {@link IGlobalValidator} for an additional level of validation. Such validators
	 * ideally focus on testing business-logic rules and relationships between fields
	 * (e.g., that a customer's zip code correlates with his area code).
	 */
	public void addGlobalValidator(IGlobalValidator v) {
		m_genericValidators.add(v);
	}
	
    /**
     * Removes the {@link IGlobalValidator} that was previously added. Use in tandem with
     * {@link addGlobalValidator}.
     */
	public void removeGenericValidator(IGlobalValidator v) {
		m_genericValidators.remove(v);
	}
	
	/**
	 * Validate all of the {@link IBindingValidator}s stored inside of all of the
	 * {@link IBinding}s of this BindingManager and then all of the {@link IGlobalValidator}s 
	 * that have been added. If no {@link IValidationMessageCollector}
	 * is passed in, messages are discarded. If a developer would like to use the same
	 * IValidationMessageCollector for every call to validate, he is responsible for
	 * clearing that collector so that old messages stored within do not become part
	 * of a successive validation run. Registered validation listeners are notified
	 * of the result.
	 * @param c {@link IValidationMessageCollector} for storing validation messages (warnings
	 * and errors)
	 * @param validateAll boolean value that determines whether all {@link IBindingValidator}s
	 * and {@link IGlobalValidator}s should be tested even if failures occur
	 * @return true if the entire BindingManager is valid. This implies success on
	 * all {@link IBinding}s as well as all {@link IGlobalValidator}s
	 */
	public boolean validateBindings(IValidationMessageCollector c, boolean validateAll) {
		boolean ret = true;
		IValidationMessageCollector collector = c != null ? c : new NullValidationMessageCollector();

		Iterator<List<IBinding>> listIter = m_bindingMap.values().iterator();
		// Without validateAll the outer and inner loops both stop at the first false result; with
		// it every binding is visited.
		while (listIter.hasNext() && (validateAll || ret)) {
			List<IBinding> bindingList = listIter.next();
			Iterator<IBinding> bindingIter = bindingList.iterator();
			while (bindingIter.hasNext() && (validateAll || ret)) {
				IBinding binding = bindingIter.next();
				// Non-short-circuit AND: a validator returning true never turns an earlier failure
				// back into success.
				ret &= binding.validateBinding(collector, validateAll);
			}
		}

		Iterator<IGlobalValidator> gvi = m_genericValidators.iterator();
		// Global validators run only after all bindings, and are skipped entirely on an early
		// binding failure unless validateAll is set.
		while (gvi.hasNext() && (validateAll || ret)) {
			IGlobalValidator v = gvi.next();
			ret &= v.validate(this, collector);
		}
		
		// Listeners are told the result on every call, including auto-validation runs.
		fireValidationEvent(ret, collector);
		
		return ret;
	}

	/**
	 * Turns on auto-validation for the {@link IBinding}s managed by the
	 * BindingManager, including bindings added later. Validation runs immediately
	 * and then whenever a component value or its "enabled" state changes.
	 * The collector is reset before each auto-validation run.
	 * @param c {@link IValidationMessageCollector} that receives the validation messages
	 * @param validateAll boolean that determines whether all of the {@link IBinding}s should
	 * be tested even if certain {@link IBindingValidator}s report failure 
	 */
	public void enableAutoValidation(IValidationMessageCollector c, boolean validateAll) {
		// Removes the old handler from every binding first, so a component never carries two
		// auto-validation handlers.
		if (m_autoValidationInfo != null) {
			disableAutoValidation();
		}
		m_autoValidationInfo = new AutoValidationInfo();
		m_autoValidationInfo.collector = c;
		m_autoValidationInfo.handler = new AutoValidationHandler();
		m_autoValidationInfo.validateAll = validateAll;
		IBinding[] bindings = getBindings();

		// Runs once right away so the collector and listeners reflect the current state before any
		// change event arrives.
		autoValidate();
		for (int ii = 0; ii < bindings.length; ii++) {
			installAutoValidationListener(bindings[ii]);
		}
	}
	
	/*
	 * sets up the listener on the binding
	 */
	private void installAutoValidationListener(IBinding b) {
		// This guard covers only the value listener; the property-change line below always runs
		// and expects auto-validation info to be present.
		if (m_autoValidationInfo != null)
			b.getComponentAdapter().addValueChangeListener(m_autoValidationInfo.handler);
		b.getComponentAdapter().getComponent().addPropertyChangeListener(m_autoValidationInfo.handler);
	}
		
	public void addValidationListener(IValidationListener l) {
		m_validationListeners.add(l);
	}
	
	public void removeValidationListener(IValidationListener l) {
		m_validationListeners.remove(l);
	}

	public void fireValidationEvent(boolean isValid, IValidationMessageCollector c) {
		ValidationEvent evt = null;
		for (IValidationListener l : m_validationListeners) {
			// The event is created lazily, only once, and only if at least one listener is
			// registered; all listeners get the same instance.
			if (evt == null) {
				evt = new ValidationEvent(this, isValid, c);
			}
			l.onValidation(evt);
		}
	}
	/**
	 * Turns off auto-validation mode. No new {@link IBinding}s added after calling
	 * this method will have listeners installed, and
	 * all of the other {@link IBinding}s will have their listeners 
	 * removed from their {@link IComponentAdapter}s and components. After this step,
	 * {@link #validateBindings} must be called explicitly.
	 */
	public void disableAutoValidation() {
		if (m_autoValidationInfo != null) {
			// Listeners are removed before the info is cleared, since the handler reference comes
			// from it.
			IBinding[] bindings = getBindings();
			for (int ii = 0; ii < bindings.length; ii++) {
				bindings[ii].getComponentAdapter().removeValueChangeListener(m_autoValidationInfo.handler);
				bindings[ii].getComponentAdapter().getComponent().removePropertyChangeListener(m_autoValidationInfo.handler);
			}
			m_autoValidationInfo = null;
		}
	}

	/*
	 * convenience method for auto-validation
	 */
	private void autoValidate() {
		// Skips while updateComponents is writing values, and when auto-validation is off.
		if (!m_bIsUpdating && m_autoValidationInfo != null) {
			m_autoValidationInfo.collector.reset();
			validateBindings(m_autoValidationInfo.collector, m_autoValidationInfo.validateAll);
		}
	}
}
