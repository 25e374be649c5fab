package framework.plugin;

//-----------------------------------------------------------------------------------
//Interface: IExtensionPointServiceDescriptor
//
//This is an interface that describes a service that is provided by an extension point.
//Any provider for this service must implement the desired service interface.
//-----------------------------------------------------------------------------------

public interface IExtensionPointServiceDescriptor
  {

   /**
    * Get the id for this service.
    *
    * @return the id
    */
   public String getId();

   /**
    * Get the description for this service.
    *
    * @return the description or null if there is no description available.
    */
   public String getDescription();

   /**
    * Get the interface for implementations of this service.
    *
    * @return the interface
    */
   public Class<?> getServiceInterface();

  }
