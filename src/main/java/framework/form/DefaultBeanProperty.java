package framework.form;

import framework.util.BeanUtils;

import java.lang.reflect.Method;

/**
 * Manages a chain of {@link Method}s (getters and a setter) from a particular
 * set of bean classes. Separates properties with dots in the property name, e.g.,
 * "customer.account.billingAddress". Must specify the highest-level bean class.<br>
 * Provides methods for getting and setting the value of the 
 * lowest-most-level bean's property.
 */
public class DefaultBeanProperty implements IBeanProperty {
	/*
	 * (potentially) multi-valued chain of getter methods: e.g, for "customer.account.billingAddress",
	 * the getters are "getCustomer()", "getAccount()", and "getBillingAddress()" 
	 */
	private Method[] m_getters;
	/* 
	 * setter of the last class in the chain of multi-valued getters, e.g., for "customer.
	 * account.billingAddress", this would be "setBillingAddress" 
	 */
	private Method m_setter;
	private String m_propertyName;
	private Class<?> m_beanType;
	/*
	 * saves effort: an array of the names of successive properties, e.g., for
	 * "customer.account.billingAddress", the property names are "customer", "account",
	 * and "billingAddress"
	 */
	private String[] m_propertyNames;
	
	/**
	 * Constructor takes a property name and a bean class, e.g., ("customer.account.billingAddress",
	 * Customer.class). Getters and setter are resolved lazily.
	 * @param propertyName property name, possibly separated by dots to indicate intermediate beans on the way
	 * @param beanType top-level bean
	 */
	public DefaultBeanProperty(String propertyName, Class<?> beanType) {
		// An empty name is rejected at once; a null name throws NullPointerException instead.
		if (propertyName.length() == 0) {
			throw new BeanPropertyException("Empty property name");
		}
		m_propertyName = propertyName;
		m_beanType = beanType;
		// Example: "customer.account.billingAddress" splits into three names, giving three
		// getters, and the setter belongs to the type returned by the second getter.
		m_propertyNames = propertyName.split("\\.");
	}
	
	/*
	 * Creates an array of Method classes representing the getters for each bean in the property
	 * chain, e.g. customer.account.billingAddress.zipcode.
	 */
	private void createGetter() {
		// Getters are resolved once on first use and then cached; a failed lookup leaves the array
		// partly filled and non-null.
		if (m_getters != null) {
			return;
		}
		int size = m_propertyNames.length;
		m_getters = new Method[size];
		
		Class<?> currentBean = m_beanType; 
		int ii = 0;
		try {
			for (ii = 0; ii < size; ii++) {
				m_getters[ii] = BeanUtils.getGetter(m_propertyNames[ii], currentBean); 
				// Each step walks by the declared return type, so a getter declared to return a
				// supertype resolves the next name on that supertype.
				currentBean = m_getters[ii].getReturnType();
			}
		} catch (Exception e) {
			// ii still points at the name that failed, so the message names the broken link in the
			// chain.
			throw new BeanPropertyException("Cannot find getter method for property " + 
					m_propertyNames[ii] + " in " + currentBean);
		}
	}
	
	private void createSetter() {
		if (m_setter != null) {
			return;
		}
		// The setter's owner and argument type both come from the getter chain, so the getters
		// must be resolved first.
		createGetter();
		int size = m_propertyNames.length;
		
		// One-level names set directly on the top bean; otherwise the owner is the return type of
		// the second-to-last getter.
		Class<?> currentBean = size == 1 ? m_beanType : m_getters[size - 2].getReturnType();
		
		try {
			m_setter = BeanUtils.getSetter(m_propertyNames[size - 1], currentBean, 
					m_getters[size - 1].getReturnType());
		} catch (Exception e) {
			throw new BeanPropertyException("Cannot find setter method for property " + 
					m_propertyNames[size - 1] + " in " + currentBean);
		}
	}

	/**
	 * Return beanType passed in the constructor.
	 */
	public Class<?> getBeanType() {
		return m_beanType;
	}

	/**
	 * Returns propertyName passed in the constructor.
	 */
	public String getPropertyName() {
		return m_propertyName;
	}

	/**
	 * Using the last method, gets the type of the value pointed to by last chained method.
	 */
	public Class<?> getPropertyType() {
		createGetter();
		return m_getters[m_getters.length - 1].getReturnType();
	}

	/**
	 * Takes a bean object (not a class) and gets a value by using the getters in m_getters.
	 * Returns null if an intermediate bean is null.
	 * @param bean particular bean to act on, e.g. particular instance of Customer class
	 */
	public Object getPropertyValue(Object bean) {
		createGetter();
		Object currentObj = bean;
		int ii;
		
		try {
			for (ii = 0; ii < m_getters.length; ii++) {
				// A null intermediate bean ends the walk with null rather than an exception.
				if (currentObj == null) {
					return null;
				}
				
				currentObj = m_getters[ii].invoke(currentObj);
			}
			return currentObj;
		} catch (Exception e) {
			// Reflection failures are printed and reported as null, the same result as a null
			// intermediate bean.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sets a property value by getting the lowest-most-level bean just before the final bean and setting
	 * a property whose name was the last one in m_propertyNames.
	 * @param bean bean (not class) on which to operate, e.g., a particular instance of Customer class
	 * @param value new value for property
	 */
	public void setPropertyValue(Object bean, Object value) {
		createSetter();
		Object currentObj = bean;
		try {
			// Walks every getter except the last to reach the bean that owns the final property.
			for (int ii = 0; ii < m_getters.length - 1; ii++) {
				currentObj = m_getters[ii].invoke(currentObj);
			}
			m_setter.invoke(currentObj, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
