/*
 * Keeps every provider registered for one service of an extension point, each with a description,
 * plus the one provider currently active. Registering a provider appends it and makes it active,
 * setActiveImplementation picks one by list index, and removing the active provider leaves none
 * active. getImplementation asks the active provider for an object each time it is called and
 * checks that object against the service interface from the descriptor.
 */
package framework.plugin.internal;

import framework.plugin.IExtensionPointServiceDescriptor;
import framework.plugin.IExtensionPointServiceProvider;
import framework.plugin.exception.ExtensionPointException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// the class implements service for ExtensionPoint
public class ExtensionPointService
{
	private IExtensionPointServiceDescriptor	m_descriptor;
	private static class	ServiceData
	{
		private IExtensionPointServiceProvider m_serviceProvider;
		private String	description;
		public ServiceData(IExtensionPointServiceProvider serviceProvider, String	description)
		{
			m_serviceProvider = serviceProvider;
			this.description = description;
		}
		public IExtensionPointServiceProvider	getServiceProvider()
		{
			return m_serviceProvider;
		}
		public String	getDescription()
		{
			return description;
		}
	}
	/**
	 * Null means no provider is active, even when the list still holds providers.
	 */
	private IExtensionPointServiceProvider	m_activeServiceProvider = null;
	private List<ServiceData>	m_serviceDatas = new ArrayList<ServiceData>();

	public ExtensionPointService(IExtensionPointServiceDescriptor descr) throws ExtensionPointException
	{
		if(!descr.getServiceInterface().isInterface())
			throw new ExtensionPointException("Class returned by IExtensionPointServiceDescriptor.getServiceInterface must be an interface");
		m_descriptor = descr;
	}
	public String	getId()
	{
		return m_descriptor.getId();
	}

	public void		setImplementation(IExtensionPointServiceProvider provider, String description) throws ExtensionPointException
	{
		if(provider == null) throw new IllegalArgumentException();
		m_serviceDatas.add(new ServiceData(provider, description));
		// The newest provider becomes active; older ones stay in the list and can be chosen again
		// by index.
		m_activeServiceProvider = provider;
	}
	public Object	getImplementation() throws ExtensionPointException
	{
		if(m_activeServiceProvider == null) return null;
		// The provider is asked on every call, so the returned object is not cached here; a null
		// result is passed through without the type check.
		Object impl = m_activeServiceProvider.getService();
		if(impl == null)
			return impl;
		else if(m_descriptor.getServiceInterface().isInstance(impl))
			return impl;
		else
			throw new ExtensionPointException("Service implementation doesn't implement " + m_descriptor.getServiceInterface().getName() + " for service " + m_descriptor.getId());
	}
	public int	getImplementationCount()
	{
		return m_serviceDatas.size();
	}
	public String	getImplementationDescription(int index)
	{
		return m_serviceDatas.get(index).getDescription();
	}
	public void		setActiveImplementation(int index)
	{
		// An index outside 0 to count minus one makes ArrayList.get throw
		// IndexOutOfBoundsException.
		m_activeServiceProvider = m_serviceDatas.get(index).getServiceProvider();
	}
	public void		removeImplementation(IExtensionPointServiceProvider provider)
	{
		for(Iterator<ServiceData> i = m_serviceDatas.iterator(); i.hasNext();)
		{
			ServiceData sd = i.next();
			IExtensionPointServiceProvider test = sd.getServiceProvider();
			// Providers are matched by identity, and only the first matching entry is removed.
			if(test == provider)
			{
				i.remove();
				break;
			}
		}
		// Example: set A, then set B (B active), then remove B; the count becomes 1, nothing is
		// active, and getImplementation returns null until setActiveImplementation(0) selects A.
		if(provider == m_activeServiceProvider)
			m_activeServiceProvider = null;
	}
}
