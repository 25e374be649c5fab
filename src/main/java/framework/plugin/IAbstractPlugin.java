package framework.plugin;

import framework.plugin.exception.PluginInitException;

// -----------------------------------------------------------------------------------
// Interface:  IAbstractPlugin
//
// This interface defines the methods to extend to create a plugin.
// -----------------------------------------------------------------------------------

public interface IAbstractPlugin
  {

   /**
    * Initialize the plugin.  This method is called for every plugin in the
    * pre-plugin load order at the time the plugin is first discovered.  This
    * is a good time to save static pieces of information from the descriptor
    * then get rid of the descriptor object.
    *
    * Exceptions thrown by this method will interrupt the loading of plugins
    * by the manager.
    *
    * @param desc the plugin descriptor for this plugin that exposes functionality
    * common to all plugins.
    *
    * @exception PluginInitException may be thrown to indicate that the plugin
    * cannot be used
    */
   public abstract void initializePlugin(IPluginDescriptor desc) throws PluginInitException;

   /**
    * Handle any application interface setup for this plugin. This method is called
    * for every plugin in the post-plugin load order after all of the dependent plugins
    * that this plugin needs have been initialized. This is a good time to do any second
    * pass initialization dependant on other plugins.
    *
    * Exceptions thrown by this method will interrupt the loading of plugins
    * by the manager.
    *
    * @param desc the plugin descriptor for this plugin that exposes functionality
    * common to all plugins.
    *
    * @exception PluginInitException may be thrown to indicate that the plugin
    * cannot be used
    */
   public abstract void postInitializePlugin(IPluginDescriptor desc) throws PluginInitException;

   /**
    * This method gets called when the user chooses to exit the application. The plugin
    * then gets a final chance to do any clean up it needs before the plugin manager
    * unloads the plugin.
    *
    * Always by convention should be called in the reverse order as it was loaded.
    *
    * @param desc the plugin descriptor for this plugin that exposes functionality
    * common to all plugins.
    */
   public abstract void shutDownPlugin(IPluginDescriptor desc);

  }
