/*
 * Defines one extension point, built from its descriptor, that holds named services and named
 * extension types, each checked to declare an interface. The constructor reads the descriptor once
 * and fills two pairs of maps: one pair finds a service or extension type by its id, the other
 * finds it by its declared interface. Every public call then looks up the target by id, or by
 * interface through the find methods, and passes the work to that ExtensionPointService or
 * ExtensionType object. The set of ids and interfaces is fixed after construction; only
 * implementations and extensions change afterwards.
 */
package framework.plugin.internal;

import framework.plugin.IExtensionPoint;
import framework.plugin.IExtensionPointDescriptor;
import framework.plugin.IExtensionPointServiceDescriptor;
import framework.plugin.IExtensionPointServiceProvider;
import framework.plugin.IExtensionTypeDescriptor;
import framework.plugin.exception.ExtensionPointException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * An Extension Point is defined by a unique id, it has a list of services and
 * a list of extensions.
 */
public class ExtensionPoint implements IExtensionPoint
{
	/**
	 * The id maps give exact lookups for the public id-based methods; an unknown id throws
	 * ExtensionPointException instead of returning null.
	 */
	private Map<String, ExtensionPointService>	m_services = new HashMap<String, ExtensionPointService>();
	private Map<String, ExtensionType>			m_extensionTypes = new HashMap<String, ExtensionType>();
	/**
	 * The interface maps hold lists because several ids may declare the same interface; a list
	 * with more than one entry makes lookup by that interface fail.
	 */
	private Map<Class<?>, List<ExtensionType>>	m_extTypeMap = new HashMap<Class<?>, List<ExtensionType>>();
	private Map<Class<?>, List<ExtensionPointService>>	m_serviceMap = new HashMap<Class<?>, List<ExtensionPointService>>();
	private String				m_id;
	private String				m_description;

	public ExtensionPoint(IExtensionPointDescriptor descriptor) throws ExtensionPointException
	{
		m_id = descriptor.getId();
		m_description = descriptor.getDescription();
		// Extension types are built before services, so a duplicate id or a non-interface class in
		// either descriptor array aborts construction with ExtensionPointException and no
		// ExtensionPoint is returned.
		initializeExtensions(descriptor);
		initializeServices(descriptor);
	}
	private void initializeServices(IExtensionPointDescriptor descriptor)  throws ExtensionPointException
	{
		IExtensionPointServiceDescriptor[] descrs = descriptor.getServiceDescriptors();
		// A null array means the extension point has no services; an empty array likewise adds
		// nothing.
		if(descrs == null) return;
		for(int ii=0; ii<descrs.length; ++ii)
		{
			IExtensionPointServiceDescriptor descr = descrs[ii];
			// throw if there are duplicate ids
			if(m_services.get(descr.getId()) != null)
				throw new ExtensionPointException("Duplicate service id: " + descr.getId() + " for extension point: " + descriptor.getId());
			// ExtensionPointService throws if the declared class is not an interface, which stops
			// the loop part way with earlier services already stored.
			ExtensionPointService service = new ExtensionPointService(descr);
			m_services.put(descr.getId(), service);
			// Services are grouped by declared interface so findServiceId can resolve an interface
			// to a single id.
			List<ExtensionPointService>	services = m_serviceMap.get(descr.getServiceInterface());
			if(services == null)
			{
				services = new ArrayList<ExtensionPointService>();
				m_serviceMap.put(descr.getServiceInterface(), services);
			}
			services.add(service);
		}
	}
	private void initializeExtensions(IExtensionPointDescriptor descriptor)  throws ExtensionPointException
	{
		IExtensionTypeDescriptor[] descrs = descriptor.getExtensionTypeDescriptors();
		if(descrs == null) return;
		for(int ii=0; ii<descrs.length; ++ii)
		{
			IExtensionTypeDescriptor descr = descrs[ii];
			// throw if there are duplicate ids
			if(m_extensionTypes.get(descr.getId()) != null)
				throw new ExtensionPointException("Duplicate extension id: " + descr.getId() + " for extension point: " + descriptor.getId());
			ExtensionType ext = new ExtensionType(descr);
			m_extensionTypes.put(descr.getId(), ext);
			List<ExtensionType>	extTypes = m_extTypeMap.get(descr.getExtensionInterface());
			if(extTypes == null)
			{
				extTypes = new ArrayList<ExtensionType>();
				m_extTypeMap.put(descr.getExtensionInterface(), extTypes);
			}
			extTypes.add(ext);
		}
	}
	// IExtensionPoint implementation
	public String	getId()
	{
		return m_id;
	}
	public String	getDescription()
	{
		return m_description;
	}
	public void 	setServiceImplementation(String serviceId, IExtensionPointServiceProvider serviceProvider)  throws ExtensionPointException
	{
		// Registers the provider with an empty description.
		setServiceImplementation(serviceId, serviceProvider, "");
	}
	public void 	setServiceImplementation(String serviceId, IExtensionPointServiceProvider serviceProvider, String description)  throws ExtensionPointException
	{
		// Each call appends the provider to the service's list and makes it the active one, so the
		// most recently set provider is what getService returns.
		getExtensionPointServiceImpl(serviceId).setImplementation(serviceProvider, description);
	}
	public void		removeServiceImplementation(String serviceId, IExtensionPointServiceProvider serviceProvider)  throws ExtensionPointException
	{
		getExtensionPointServiceImpl(serviceId).removeImplementation(serviceProvider);
	}
	public Object	getService(String serviceId)  throws ExtensionPointException
	{
		return getExtensionPointServiceImpl(serviceId).getImplementation();
	}
	public int		getServiceImplementationCount(String serviceId)  throws ExtensionPointException
	{
		return getExtensionPointServiceImpl(serviceId).getImplementationCount();
	}
	public boolean	hasServiceImplementation(String serviceId)  throws ExtensionPointException
	{
		// True only when an active provider exists and its getService returns non-null; it can
		// still throw if that object does not implement the declared interface.
		if(getService(serviceId) != null)
			return true;
		else
			return false;
	}
	public String	getServiceImplementationDescription(String serviceId, int index)  throws ExtensionPointException
	{
		return getExtensionPointServiceImpl(serviceId).getImplementationDescription(index);
	}
	public void		setActiveServiceImplementation(String serviceId, int index)  throws ExtensionPointException
	{
		getExtensionPointServiceImpl(serviceId).setActiveImplementation(index);
	}
	public void		addExtension(String extensionTypeId, Object extension) throws ExtensionPointException
	{
		// Adds the extension with an empty description; the extension type rejects objects not
		// implementing its interface.
		addExtension(extensionTypeId, extension, "");
	}
	public void		addExtension(String extensionTypeId, Object extension, String description) throws ExtensionPointException
	{
		getExtensionTypeImpl(extensionTypeId).addExtension(extension, description);
	}
	public void		removeExtension(String extensionTypeId, Object extension) throws ExtensionPointException
	{
		getExtensionTypeImpl(extensionTypeId).removeExtension(extension);
	}
	public Object[]	getExtensions(String extensionTypeId) throws ExtensionPointException
	{
		return getExtensionTypeImpl(extensionTypeId).getExtensions();
	}
	public int		getExtensionCount(String extensionTypeId) throws ExtensionPointException
	{
		return getExtensionTypeImpl(extensionTypeId).getExtensionCount();
	}
	public Object	getExtension(String extensionTypeId, int index) throws ExtensionPointException
	{
		return getExtensionTypeImpl(extensionTypeId).getExtension(index);
	}
	public String	getExtensionDescription(String extensionTypeId, int index) throws ExtensionPointException
	{
		return getExtensionTypeImpl(extensionTypeId).getExtensionDescription(index);
	}
	private ExtensionPointService	getExtensionPointServiceImpl(String serviceId)  throws ExtensionPointException
	{
		ExtensionPointService service = m_services.get(serviceId);
		if(service == null)
			throw new ExtensionPointException("Service id not found: " + serviceId + " in extension point: " + m_id);
		return service;
	}
	private ExtensionType	getExtensionTypeImpl(String extensionTypeId)  throws ExtensionPointException
	{
		ExtensionType extType = m_extensionTypes.get(extensionTypeId);
		if(extType == null)
			throw new ExtensionPointException("Extension type id not found: " + extensionTypeId + " in extension point: " + m_id);
		return extType;
	}
	public String	findExtensionTypeId(Class<?> extensionTypeInterface)  throws ExtensionPointException
	{
		return findExtensionTypeFromInterface(extensionTypeInterface).getId();
	}
	public String	findServiceId(Class<?> serviceInterface)  throws ExtensionPointException
	{
		return findServiceFromInterface(serviceInterface).getId();
	}
	private ExtensionType	findExtensionTypeFromInterface(Class<?> extensionTypeInterface)  throws ExtensionPointException
	{
		// Example: if two services "a" and "b" both declare interface X, findServiceId(X) throws
		// and callers must use the id directly.
		List<ExtensionType> exts = m_extTypeMap.get(extensionTypeInterface);
		if(exts == null)
			throw new ExtensionPointException("Cannot find extension type from interface " + extensionTypeInterface.getName());
		if(exts.size() > 1)
			throw new ExtensionPointException("More than one extension type with the same interface " + extensionTypeInterface.getName());
		return exts.get(0);
	}
	private ExtensionPointService	findServiceFromInterface(Class<?> serviceInterface)  throws ExtensionPointException
	{
		List<ExtensionPointService> exts = m_serviceMap.get(serviceInterface);
		if(exts == null)
			throw new ExtensionPointException("Cannot find service from interface " + serviceInterface.getName());
		if(exts.size() > 1)
			throw new ExtensionPointException("More than one service with the same interface " + serviceInterface.getName());
		return exts.get(0);
	}
	public Collection<Class<?>>		getExtensionTypeInterfaces()
	{
		// Returns the map's key set view, not a copy.
		return m_extTypeMap.keySet();
	}
	public Collection<Class<?>>		getServiceInterfaces()
	{
		return m_serviceMap.keySet();
	}
}
