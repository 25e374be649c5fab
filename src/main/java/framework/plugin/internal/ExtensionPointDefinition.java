/*
 * Holds an extension point declaration as plain strings, the ids, descriptions and interface class
 * names of its extension types and services, collected through the add methods. Only
 * createExtensionPointDescriptor turns the names into Class objects, loading them through a given
 * class loader and building an ExtensionPointDescriptor from them.
 */
package framework.plugin.internal;

import framework.plugin.ExtensionPointDescriptor;

import java.util.ArrayList;
import java.util.List;

class ExtensionPointDefinition
{
	private static class ElementDef
	{
		private String id;
		private String description;
		private String interfaceName;

		public ElementDef(String id, String description, String interfaceName)
		{
			this.id = id;
			this.description = description;
			this.interfaceName = interfaceName;
		}

		public String getId()
		{
			return id;
		}

		public String getDescription()
		{
			return description;
		}

		public String getInterfaceName()
		{
			return interfaceName;
		}
	}

	private String	id;
	private String	description;
	/**
	 * Lists keep insertion order, so descriptors are added in the order the add methods were
	 * called, and duplicate ids are kept here.
	 */
	private List<ElementDef> extensionTypes = new ArrayList<ElementDef>();
	private List<ElementDef> services = new ArrayList<ElementDef>();

	public ExtensionPointDefinition(String id, String description)
	{
		this.id = id;
		this.description = description;
	}

	public void addExtensionType(String id, String description,
		String interfaceName)
	{
		extensionTypes.add(new ElementDef(id, description, interfaceName));
	}

	public void addService(String id, String description, String interfaceName)
	{
		services.add(new ElementDef(id, description, interfaceName));
	}

	// resolves the interface names through the plugin's classloader
	public ExtensionPointDescriptor createExtensionPointDescriptor(
		ClassLoader pluginClassLoader) throws ClassNotFoundException
	{
		// Extension types are resolved before services; the first name that cannot be loaded ends
		// the call with ClassNotFoundException and no descriptor is returned.
		ExtensionPointDescriptor ret = new ExtensionPointDescriptor(id,
			description);
		for (ElementDef descr : extensionTypes)
		{
			// Passing true initializes each interface class as it is loaded.
			Class<?> interfaceClass = Class.forName(descr.getInterfaceName(),
				true, pluginClassLoader);
			ret.addExtensionTypeDescriptor(descr.getId(), descr
				.getDescription(), interfaceClass);
		}
		for (ElementDef descr : services)
		{
			Class<?> interfaceClass = Class.forName(descr.getInterfaceName(),
				true, pluginClassLoader);
			ret.addServiceDescriptor(descr.getId(),
				descr.getDescription(), interfaceClass);
		}
		return ret;
	}

	public String getId()
	{
		return id;
	}
}
