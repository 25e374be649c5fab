package framework.plugin;

// -----------------------------------------------------------------------------------
// Interface: IPluginDependence
//
// A representation of a plugin dependence.
// -----------------------------------------------------------------------------------

public interface IPluginDependence
  {

   /**
    * Plugin ID.  This must match the ID of some other plugin.
    */
   public abstract String getPluginID();

  }
