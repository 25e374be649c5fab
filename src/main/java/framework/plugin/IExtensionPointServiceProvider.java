package framework.plugin;

import framework.plugin.exception.ExtensionPointException;

//-----------------------------------------------------------------------------------
//Interface:  IExtensionPointServiceProvider
//
//This interface implemented by plugins that are capable of providing services for a
//specific extension point.  One plugin instance may implement multiple providers
//that specify unique services for multiple extension points. For each extension point
//service being provided, a unique instance of the desired service provider interface
//is created and managed. The service implementation is loaded on demand.
//-----------------------------------------------------------------------------------

public interface IExtensionPointServiceProvider
  {

   /**
    * Gets the implementation for a service. This object must implement the service
    * contract for the service this provider is registered for.
    *
    * @return an object providing a service implementation or null if no service can
    * be provided.
    *
    * @exception ExtensionPointException throw to handle errors resulting from external
    * concerns.
    */
   public Object getService() throws ExtensionPointException;

  }
