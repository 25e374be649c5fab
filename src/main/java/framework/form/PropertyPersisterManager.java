/*
 * Saves and loads bean properties through Java Preferences, grouped by bean type. Each
 * registration pairs a property with a persister and a key and appends it to the list for the
 * property's bean type. save and load then walk that list, in registration order, for the bean
 * type they are given.
 */
package framework.form;

import framework.form.persisters.PersisterFactory;
import framework.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

/**
 * This class manages persistence of bean properties. Add properties of a given type along with the persister
 * to use. Then use save() or load() to save/load a specific bean of same type as the properties
 */
public class PropertyPersisterManager 
{
	/**
	 * One registration: the property that reads and writes the value, the persister that stores it
	 * and its preferences key.
	 */
	private static class Info
	{
		public IBeanProperty property;
		public IValuePersister<?> persister;
		public String key;
		
		public Info (IBeanProperty property, IValuePersister<?> persister, String key)
		{
			this.property = property;
			this.persister = persister;
			this.key = key;
		}
	}
	
	/**
	 * Keyed by IBeanProperty.getBeanType(), so save and load must pass that exact class; a
	 * subclass finds no entries.
	 */
	private Map<Class<?>, List<Info>> m_propInfoMap = new HashMap<Class<?>, List<Info>>();
	
	public void addProperties (Class<?> beanClass) throws PersisterException
	{
		// If one property cannot be created, the stack trace is printed and PersisterException
		// ends the call; properties added before the failure stay registered.
		String[] properties = BeanUtils.getProperties(beanClass, false, true);
		
		for (int ii = 0 ; ii < properties.length ; ii++)
		{
			try
			{
				IBeanProperty p = new DefaultBeanProperty(properties[ii], beanClass);
				addProperty (p);
			} 
			catch (BeanPropertyException e)
			{ 
				e.printStackTrace();
				throw new PersisterException (e); 
			}	
		}
	}
	
	public void addProperty (IBeanProperty property)
	{
		addProperty (property, (IValuePersister<?>)null, (String)null);
	}
	
	public void addProperty (IBeanProperty property, String key)
	{
		addProperty (property, (IValuePersister<?>)null, key);
	}
	
	public void addProperty (IBeanProperty property, IValuePersister<?> persister)
	{
		addProperty (property, persister, (String)null);
	}

	/** if key is null, use property.getPropertyName() */
	@SuppressWarnings("unchecked")
	public <E> void addProperty (IBeanProperty property, IValuePersister<?> persister, String key)
	{
		if (property == null) throw new IllegalArgumentException();
		if (key == null) key = property.getPropertyName();
		
		// Without an explicit persister, one is looked up by property type. An explicit one must
		// report the identical Class, so an Integer persister does not match an int property.
		if (persister == null)
		{
			persister = PersisterFactory.getPersister(property.getPropertyType());
			if (persister == null)
				throw new PersisterException ("Can't find a default persister for the property " + property);
		}
		else if (persister.getValueType() != property.getPropertyType())
		{
			throw new PersisterException ("persister type - property value type mismatch");
		}
		
		// Entries are appended, so a property registered twice is saved and loaded twice.
		getInfoList(property.getBeanType(), true).add(new Info (property, (IValuePersister<E>)persister, key));
	}
	
	@SuppressWarnings("unchecked")
	public <E> void save (E bean, Class<E> beanType, Preferences preferences)
	{
		List<Info> propInfoList = getInfoList(beanType, false);
		// An unregistered bean type makes save do nothing.
		if (propInfoList == null) return;
		
		for (Info info : propInfoList)
		{
			Object value = info.property.getPropertyValue(bean);
			((IValuePersister<Object>)info.persister).save (preferences, info.key, value);
		}
	}
	
	public void load (Object bean, Class<?> beanType, Preferences preferences)
	{
		List<Info> propInfoList = getInfoList(beanType, false);
		if (propInfoList == null) return;
		
		for (Info info : propInfoList)
		{
			// A null result is skipped, so the bean keeps its current value instead of being set
			// to null.
			Object value = info.persister.load (preferences, info.key, null);
			if (value != null) info.property.setPropertyValue (bean, value);
		}
	}

	private List<Info> getInfoList (Class<?> beanClass, boolean bCreate)
	{
		List<Info> ret = m_propInfoMap.get(beanClass);
		
		// save and load pass false so that looking up an unregistered bean type never creates an
		// empty list.
		if ((bCreate) && (ret == null))
		{
			ret = new ArrayList<Info>();
			m_propInfoMap.put(beanClass, ret);
		}
		
		return ret;
	}
}
