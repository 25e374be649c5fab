/*
 * Holds one extension or service implementation declared for a plugin. createElement loads the
 * class through the plugin's class loader and registers it with its extension point. An empty
 * point id or element id is resolved from the class's single directly implemented interface,
 * through the manager and then through the point. The registered object is kept in instance so
 * that removeElement can unregister that same object later, which needs createElement to have run
 * first.
 */
package framework.plugin.internal;

import framework.plugin.ExtensionPointManager;
import framework.plugin.IExtensionPoint;
import framework.plugin.IExtensionPointServiceProvider;
import framework.plugin.exception.ExtensionPointException;

class ExtensionElementImplDefinition {
	/**
	 * Wraps a plain service class. The instance is created on the first getService and then
	 * cached, or at construction when the service is not lazy.
	 */
	private static class ServiceProvider implements IExtensionPointServiceProvider{
		private Class<?> clazz;
		private Object instance;
		
		public ServiceProvider(Class<?> clazz,boolean lazy) throws ExtensionPointException {
			this.clazz = clazz;
			if(!lazy) getService();
		}

		@Override
		public java.lang.Object getService() throws ExtensionPointException {
			try {
				if(instance == null) instance = clazz.newInstance();
				return instance;
			} catch (Exception e) {
				e.printStackTrace();
				throw new ExtensionPointException(e);
			} 
		}
	}
	
	private boolean extension;
	private String extensionPointId;
	private String id;
	private String className;
	private boolean lazyLoad;
	private String description;
	private java.lang.Object instance;
	private boolean autoFind;
	
	public ExtensionElementImplDefinition(boolean isExtension, String extensionPointId, String id, String className,
			boolean lazyLoad,String description,boolean autoFind) {
		this.extension = isExtension;
		this.extensionPointId = extensionPointId;
		this.id = id;
		this.className = className;
		this.lazyLoad = lazyLoad;
		this.description = description;
		this.autoFind = autoFind;
	}
	
	public boolean isExtension(){
		return extension;
	}
	
	public String getId(){
		return id;
	}
	
	public boolean isAutoFind(){ return autoFind; }
	
	public void createElement(ExtensionPointManager manager,ClassLoader pluginClassLoader) throws ExtensionPointException {
		try {
			Class<?> elementClass = Class.forName(className,true,pluginClassLoader); 
			Class<?> uniqueInterface = getUniqueInterface(elementClass);
			// Resolution needs exactly one directly declared interface. For example, a class
			// implementing two interfaces with an empty id fails here; interfaces inherited from
			// superclasses are not counted.
			if(uniqueInterface == null && (extensionPointId.isEmpty() || id.isEmpty()))
				throw new ExtensionPointException("Cannot determine extension point for class "+elementClass.getName());
			
			// The resolved ids overwrite the fields, so removeElement later targets the same point
			// and id.
			if(extensionPointId.isEmpty()) extensionPointId = findExtensionPointId(manager,uniqueInterface);
			
			IExtensionPoint extPt = manager.getExtensionPoint(extensionPointId);
			if(id.isEmpty()) id = findId(extPt,uniqueInterface);
			
			if(this.isExtension()){
				this.instance = elementClass.newInstance();
				extPt.addExtension(id,instance,description);
			} else{ 
				// A class that already implements the provider interface is registered as it is.
				// Any other class is wrapped, and non-lazy wrapping creates the instance now.
				IExtensionPointServiceProvider provider = IExtensionPointServiceProvider.class.isAssignableFrom(elementClass) ?
						 (IExtensionPointServiceProvider) elementClass.newInstance() : new ServiceProvider(elementClass,lazyLoad);
				extPt.setServiceImplementation(id, provider,description);	
				this.instance = provider;	
			} 
		} catch(Exception e){
			// Any failure, including class loading, id resolution and instantiation, is printed
			// and rethrown wrapped in ExtensionPointException.
			e.printStackTrace();
			throw new ExtensionPointException(e);
		}
	}
	
	private String findExtensionPointId(ExtensionPointManager manager,Class<?> elementInterface) throws  ExtensionPointException{
		if(this.isExtension()){
			return manager.findExtensionPointFromExtensionTypeInterface(elementInterface).getId();
		} else{
			return manager.findExtensionPointFromServiceInterface(elementInterface).getId();
		}
	}
	
	private String findId(IExtensionPoint extPt,Class<?> elementInterface) throws  ExtensionPointException{
		if(this.isExtension()){
			return extPt.findExtensionTypeId(elementInterface);
		} else{
			return extPt.findServiceId(elementInterface);
		}
	}
	
	private static Class<?> getUniqueInterface(Class<?> clazz){
		Class<?>[] interfaces = clazz.getInterfaces();
		if(interfaces.length == 1) return interfaces[0];
		
		return null;
	}

	public void removeElement(ExtensionPointManager manager) throws ExtensionPointException {
		try {
			ExtensionPoint extPt = (ExtensionPoint)manager.getExtensionPoint(extensionPointId);
			if(isExtension()) extPt.removeExtension(id, instance);
			else extPt.removeServiceImplementation(id, (IExtensionPointServiceProvider)instance);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExtensionPointException(e);
		} 
	}
}
