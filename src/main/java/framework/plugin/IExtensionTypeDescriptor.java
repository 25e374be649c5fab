package framework.plugin;

//-----------------------------------------------------------------------------------
//Interface: IExtensionTypeDescriptor
//
//This is an interface that describes an extension type that can be provided by an
//extension point.
//-----------------------------------------------------------------------------------

public interface IExtensionTypeDescriptor
  {

   /**
    * Get the id for this extension type.
    *
    * @return the id
    */
   public String getId();

   /**
    * Get the description for this extension type.
    *
    * @return the description or null if there is no description available.
    */
   public String getDescription();

   /**
    * Get the interface that represents this extension.
    *
    * @return the interface
    */
   public Class<?> getExtensionInterface();

  }
