package framework.plugin;

//-----------------------------------------------------------------------------------
//Interface: IExtensionPointDescriptor
//
//This is an interface that describes an extension point and the services and
//extensions that relate to this extension point.
//-----------------------------------------------------------------------------------

public interface IExtensionPointDescriptor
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
    * Get the services for this point.
    *
    * @return the array of services or null if no services.
    */
   public IExtensionPointServiceDescriptor[] getServiceDescriptors();

   /**
    * Get the extension types for this extension point.
    *
    * @return the array of extension types or null if no extension types.
    */
   public IExtensionTypeDescriptor[] getExtensionTypeDescriptors();

  }
