/*
 * Finds property paths from a starting class that lead to classes in a registered set. Classes are
 * registered first; getPropertyGraph then walks properties depth-first, descending only into
 * registered classes, and returns each path it reaches as a dotted property of the starting class.
 */
package framework.form;

import framework.util.BeanUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class PropertyGraphBuilder
{
	/**
	 * Only properties whose declared type is in this set are followed and collected; the set lasts
	 * across calls, and getPropertyGraph adds its starting class to it.
	 */
	private Set<Class<?>> m_classSet = new HashSet<Class<?>> ();

	public void addClass (Class<?> clazz)
	{
		m_classSet.add (clazz);
	}
	
	public void addSiblingClasses (Class<?> clazz)
	{
		addClasses (BeanUtils.getSiblingClasses(clazz));
	}
	
	public void addClasses (Class<?>[] classes)
	{
		m_classSet.addAll(Arrays.asList(classes));
	}
	
	public void addClasses (Collection<Class<?>> classes)
	{
		m_classSet.addAll(classes);
	}
	
	public IBeanProperty[] getPropertyGraph (Class<?> startingClass)
	{
		addClass(startingClass);

		Set<IBeanProperty> collectedPropertiesSet =  new HashSet<IBeanProperty>();
		// Each target class is collected at most once per call, which stops cycles, and the first
		// path found to a class wins. Example: with Person, Address and Country registered,
		// Person.address leads to Address.country, giving "address" and "address.country", both as
		// properties of Person.
		Set<Class<?>> reachedClassSet = new HashSet<Class<?>> ();
		deepExplore (startingClass, startingClass, null, reachedClassSet, collectedPropertiesSet);
		
		return collectedPropertiesSet.toArray(new IBeanProperty[collectedPropertiesSet.size()]);
	}
	
	private void deepExplore (Class<?> startClass, Class<?> currentClass, String compositePropertyName, Set<Class<?>> reachedClassSet, Set<IBeanProperty> collectedPropertiesSet)
	{
		String[] properties = BeanUtils.getProperties(currentClass, true, true);
		
		for (int ii = 0 ; ii < properties.length ; ii++)
		{
			String subProperty = properties[ii];
			String newCompositePropertyName = (compositePropertyName != null) ? (compositePropertyName + "." + subProperty) : subProperty; 
				
			// The property type is looked up on the class being explored, while the collected
			// property uses the full dotted path against the starting class.
			IBeanProperty prop = new DefaultBeanProperty (subProperty, currentClass);
			Class<?> returnType = prop.getPropertyType();
			
			if (m_classSet.contains(returnType) && (reachedClassSet.contains(returnType) == false))
			{
				reachedClassSet.add(returnType);
				collectedPropertiesSet.add(new DefaultBeanProperty (newCompositePropertyName, startClass));
				
				deepExplore (startClass, returnType, newCompositePropertyName, reachedClassSet, collectedPropertiesSet);
			}
		}
	}
}
