package framework.plugin;

import framework.plugin.exception.ExtensionPointException;

//-----------------------------------------------------------------------------------
//Interface: IExtensionPoint
//
//Defines an extension point, which is a place for other plugins to provide services
//and extensions for dispatch and use. This is the proxy interface that the clients
//interact with, not the actual extension point instance that implement this inteface.
//Implementations of this interface need to be thread safe. Many methods in this
//interface assume two arguments, a String to uniquely identify a service or extension
//type, and Object implementing that service or extension instance.
//
//When calling methods on this interface, because of it very dynamic nature, any
//exception thrown indicate serious impact. Even when no exception is thrown,
//unexpected conditions cause a null reference or a default value to be returned.
//Hence it is always recommended to check the value returned and for nullity before
//methods on the result. Best, not to call for the service unless you are ready for
//that data right away.
//-----------------------------------------------------------------------------------

public interface IExtensionPoint
  {

   /**
    * Get the id for this extension point.
    *
    * @return the id
    */
   public String getId();

   /**
    * Get the description for this extension point.
    *
    * @return the description or null if there is no description available.
    */
   public String getDescription();

   /**
    * Sets a non-default service provider implementation for a service id. Any
    * existing provider for this id is replaced without warning. The service
    * provider is activated immediately if not already active.
    *
    * It is a good practice to call setServiceImplementation() in the
    * IAbstractPlugin.postInitializePlugin() method.
    *
    * @param serviceId the service id
    * @param provider the service provider
    *
    * @exception ExtensionPointException thrown under the following conditions:
    * - service id must be non-null and active
    */
   public void setServiceImplementation(String serviceId, IExtensionPointServiceProvider provider) throws ExtensionPointException;


   /**
    * Sets a non-default service provider implementation for a service id.
    * The service provider is added as an additional provider for this service and
    * it is not activated. If this is the first provider for this service,
    * the service provider is activated immediately if not already active.
    *
    * It is a good practice to call setServiceImplementation() in the
    * IAbstractPlugin.postInitializePlugin() method.
    *
    * @param serviceId the service id
    * @param provider the service provider
    * @param description a description of the provider
    *
    * @exception ExtensionPointException thrown under the following conditions:
    * - service id must be non-null and active
    */
   public void setServiceImplementation(String serviceId, IExtensionPointServiceProvider provider, String description) throws ExtensionPointException;

   /**
    * Returns the active service provider implementation associated with a service id.
    *
    * @param serviceId the service id
    *
    * @return the service provider, or null if not found
    *
    * @exception ExtensionPointException thrown under the following conditions:
    * - service id must be non-null and active
    */
   public Object getService(String serviceId) throws ExtensionPointException;

   /**
    * Returns the number of service providers registered for a service id.
    *
    * @param serviceId the service id
    *
    * @return the number of service providers or 0 if none registered
    *
    * @exception ExtensionPointException thrown under the following conditions:
    * - service id must be non-null and active
    */
   public int getServiceImplementationCount(String serviceId) throws ExtensionPointException;

   /**
    * Returns the description of a service implementation for a service id and index.
    *
    * @param serviceId the service id
    * @param index the index of the service
    *
    * @return the description or null if no description or interface found
    *
    * @exception ExtensionPointException thrown under the following conditions:
    * - service id must be non-null and active
    * - index not within range 0-getServiceImplementationCount() -1
    */
   public String getServiceImplementationDescription(String serviceId, int index) throws ExtensionPointException;

   /**
    * Sets the active service provider implementation for a service id.
    *
    * @param serviceId the service id
    * @param index the index of the service to make active
    *
    * @exception ExtensionPointException thrown under the following conditions:
    * - service id must be non-null and active
    * - index not within range 0-getServiceImplementationCount() -1
    */
   public void setActiveServiceImplementation(String serviceId,int index) throws ExtensionPointException;

   /**
    * Returns true if this service id has a service provider.
    *
    * @param serviceId the service id
    *
    * @exception ExtensionPointException thrown under the following conditions:
    * - service id must be non-null and active
    */
   public boolean hasServiceImplementation(String serviceId) throws ExtensionPointException;

   /**
    * Adds a new extension to this extension point. The extension's singularity
    * is not tested so it is possible to add the same extension twice, this method
    * does not mandate the extension to be an object, nor does it enforce any
    * casting policy. The object is simply added to the list of extensions and
    * will be returned in methods like getExtensions();
    *
    * Note: no check is made to determine if the extension is already registered
    *
    * @param extensionTypeId the extension type id
    * @param extension the extension
    *
    * @exception ExtensionPointException thrown under the following conditions:
    * - extension must be non-null.
    */
   public void addExtension(String extensionTypeId, Object extension) throws ExtensionPointException;

   /**
    * Adds a new extension to this extension point. The extension's singularity
    * is not tested so it is possible to add the same extension twice, this
    * method does not mandate the extension to be an object, nor does it enforce
    * any casting policy. The object is simply added to the list of extensions
    * and will be returned in methods like getExtensions();
    *
    * @param extensionTypeId the extension type id
    * @param extension the extension
    * @param description the description
    *
    * @exception ExtensionPointException thrown under the following conditions:
    * - extension must be non-null.
    */
   public void addExtension(String extensionTypeId, Object extension, String description) throws ExtensionPointException;

   /**
    * Removes an extension from an extension type.
    *
    * @param extensionTypeId the extension type id
    * @param extension the extension to remove
    *
    * @exception ExtensionPointException thrown under the following conditions:
    * - extension type must be non-null.
    */
   public void removeExtension(String extensionTypeId, Object extension) throws ExtensionPointException;

   /**
    * Returns an array of the extensions for an extension type.
    *
    * @param extensionTypeId the extension type id
    *
    * @return an array of the extensions or null if no extensions registered
    * for this extension type.
    *
    * @exception ExtensionPointException thrown under the following conditions:
    * - extension type must be non-null.
    */
   public Object[] getExtensions(String extensionTypeId) throws ExtensionPointException;

   /**
    * Returns the count of the extensions for an extension type.
    *
    * @param extensionTypeId the extension type id
    *
    * @return the count of extensions
    *
    * @exception ExtensionPointException thrown under the following conditions:
    * - extension type must be non-null.
    */
   public int getExtensionCount(String extensionTypeId) throws ExtensionPointException;

   /**
    * Returns the description for an extension.
    *
    * @param extensionTypeId the extension type id
    * @param index the index of the extension
    *
    * @return the design time description
    *
    * @exception ExtensionPointException thrown under the following conditions:
    * - extension type must be non-null.
    */
   public String getExtensionDescription(String extensionTypeId, int index) throws ExtensionPointException;

   /**
    * Returns a specific extension for an extension type.
    *
    * @param extensionTypeId the extension type id
    * @param index the index of the extension
    *
    * @return the object for the extension
    *
    * @exception ExtensionPointException thrown under the following conditions:
    * - extension type must be non-null.
    */
   public Object getExtension(String extensionTypeId, int index) throws ExtensionPointException;

   /**
    * Finds the extension type id for an extension interface. The list of extensions
    * is scanned to find a match of the extension interface. This allows extensions
    * to be accessed from their interfaces where the extension type id is unknown.
    *
    * @param extensionInterface the extension interface to search for
    *
    * @return the id of this extension
    *
    * @exception ExtensionPointException thrown under the following conditions:
    * - extension interface must be non-null.
    * - the extension type id was not found
    */
   public String findExtensionTypeId(Class<?> extensionInterface) throws ExtensionPointException;

   /**
    * Finds the service id for a service interface. The list of services is scanned
    * to find a match of the service interface. This allows services to be accessed
    * from their interfaces where the service id is unknown.
    *
    * @param serviceInterface the service interface to search for
    *
    * @return the id of this service
    *
    * @exception ExtensionPointException thrown under the following conditions:
    * - service interface must be non-null.
    * - the service id was not found
    */
   public String findServiceId(Class<?> serviceInterface) throws ExtensionPointException;

  }
