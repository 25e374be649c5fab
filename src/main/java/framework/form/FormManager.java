/*
 * Collects bean properties under string keys and hands them on to form building, binding and
 * persistence. Properties are registered directly or created through the binding manager's
 * property factory, keyed by bare name or "prefix.name". createForm lets an IFormBuilder fill a
 * top-level FormUIGroup that is given this manager, and can wrap it with a validation message pane
 * wired to the same BindingManager. updateBean and updateComponents pass straight through to that
 * BindingManager, and createPersisterManager copies every key and property into a new
 * PropertyPersisterManager.
 */
package framework.form;

import framework.form.internal.FormUIGroup;
import framework.form.internal.ValidationMessagePane;
import framework.util.BeanUtils;

import java.awt.BorderLayout;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class FormManager
{
	/**
	 * Keys are bare property names or "prefix.name"; adding a property whose key already exists
	 * replaces the earlier one.
	 */
	private Map<String, IBeanProperty> m_properties = new HashMap<String, IBeanProperty> ();
	private BindingManager m_bindingManager = new BindingManager();
	
	public void addProperty (IBeanProperty property)
	{
		addProperty (property, null);
	}
	
	public void addProperty (IBeanProperty property, String namePrefix)
	{
		// Example: a null or empty prefix gives the key "city", while the prefix "address" gives
		// "address.city".
		String key = ((namePrefix != null) && (namePrefix.length() > 0)) ? (namePrefix + "." + property.getPropertyName()) : property.getPropertyName();
		m_properties.put(key, property);
	}
	
	public void addProperty (String propertyName, Class<?> beanClass)
	{
		addProperty (m_bindingManager.getBeanPropertyFactory().createBeanProperty(propertyName, beanClass), null);
	}
	
	public void addProperty (String propertyName, Class<?> beanClass, String namePrefix)
	{
		addProperty (m_bindingManager.getBeanPropertyFactory().createBeanProperty(propertyName, beanClass), namePrefix);
	}
	
	public void addProperties (Class<?> beanClass)
	{
		addProperties (beanClass, null);
	}
	
    public void addProperties (Class<?> beanClass, String namePrefix)
    {
    	addProperties (beanClass, namePrefix, true);
    }
	
	public void addProperties (Class<?> beanClass, boolean includeCollections)
	{
		addProperties (beanClass, null, includeCollections);
	}
	
	public void addProperties (Class<?> beanClass, String namePrefix, boolean includeCollections)
	{
		String[] properties = BeanUtils.getProperties(beanClass, false, true);
		
		// Each name becomes a property through the binding manager's factory, and a name whose
		// creation throws BeanPropertyException is skipped, so one bad property never aborts the
		// loop; when includeCollections is false, properties typed as Collection or a subtype are
		// left out.
		for (int ii = 0 ; ii < properties.length ; ii++)
		{
			try
			{
				IBeanProperty p = m_bindingManager.getBeanPropertyFactory().createBeanProperty(properties[ii], beanClass);
			
				// skip Collection properties
				if (includeCollections || (Collection.class.isAssignableFrom(p.getPropertyType()) == false))
					addProperty (p, namePrefix);
			} 
			catch (BeanPropertyException e) { /* skip property  */ }
		}	
	}
	
	public IBeanProperty getProperty (String key)
	{
		return m_properties.get(key);
	}
	
	public String[] getPropertyKeys ()
	{
		// Returns a new array each time, in HashMap iteration order rather than the order of
		// registration.
		return m_properties.keySet().toArray(new String[m_properties.size()]);
	}
	
    public JComponent createForm (IFormBuilder builder, String name, int axis, int gap, int hAlign, int vAlign, IValidationListener l)
    {
		// The top-level group receives this manager and the layout arguments, and the builder
		// fills it before any wrapping is done.
		FormUIGroup mainGroup = new FormUIGroup (this, name, axis, gap, hAlign, vAlign, null, false, false);
		builder.buildForm(mainGroup);

		// With a null listener the bare group component is returned, and auto-validation is not
		// switched on for the binding manager.
		if (l != null)
		{
			// wrap the panel with the validation panel
			JPanel ret = new JPanel(new BorderLayout(3, 3));
			ValidationMessagePane pane = new ValidationMessagePane ();
			ret.add (pane, BorderLayout.NORTH);
			ret.add (mainGroup.getComponent(), BorderLayout.CENTER);
			
			// The empty border sets the group's content 3 pixels from the message pane above and
			// 10 pixels from the other edges.
			mainGroup.setBorder(BorderFactory.createEmptyBorder(3, 10, 10, 10));
			
			// The listener and the message pane are attached to the same binding manager that
			// updateBean and updateComponents use.
			m_bindingManager.addValidationListener(l);
			m_bindingManager.enableAutoValidation(pane, true);
			
			return ret;
		}
		else
			return (JComponent)mainGroup.getComponent();
    }
    
    public <E> void updateBean (E bean, Class<? extends E> beanClass)
    {
    	m_bindingManager.updateBean (bean, beanClass);
    }
    
    public <E> void updateComponents (E bean, Class<E> beanClass)
    {
    	m_bindingManager.updateComponents(bean, beanClass);
    }
    
    public BindingManager getBindingManager ()
    {
    	return m_bindingManager;
    }
    
    public void addGlobalValidator (IGlobalValidator v)
    {
    	m_bindingManager.addGlobalValidator(v);
    }
    
	public PropertyPersisterManager createPersisterManager () throws PersisterException
	{
		PropertyPersisterManager ret = new PropertyPersisterManager();
		
		// Each registered key becomes the preferences key, so a prefixed property is stored as
		// "prefix.name" rather than its bare name; a property type with no default persister
		// throws PersisterException and ends the copy.
		for (Map.Entry<String, IBeanProperty> entry : m_properties.entrySet())
		{
			String key = entry.getKey();
			IBeanProperty property = entry.getValue();
			
			ret.addProperty (property, key);
		}
		
		return ret;
	}	
}
