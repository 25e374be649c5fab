package framework.plugin;

import framework.FRegistryManager;

import java.io.File;
import java.util.prefs.Preferences;

// -----------------------------------------------------------------------------------
// Interface:  IPluginDescriptor
//
// This interface exposes functionality common to all plugins: identifier, version,
// build, dependencies, required libraries, etc.
// -----------------------------------------------------------------------------------

public interface IPluginDescriptor
  {

   /**
    * The plugin's folder, the one that holds its plugin.xml file.
    */
   public File getXmlPath();

   /**
    * List of plugin IDs that must be loaded before the plugin manager attempts to
    * load this plugin
    */
   public IPluginDependence[] getDependencies();

   /**
    * Plugin ID, this is assigned by the provider and must have a value that uniquely
    * identifies the plugin.
    */
   public String getPluginID();

   /**
    * Plugin Name, this is assigned by the provider.
    */
   public String getPluginName();

   /**
    * The name of the Java class that implements the IAbstractPlugin logic.
    */
   public String getPluginClassName();

   /**
    * The name of the company or the individual that created the plugin jar file.
    */
   public String getProviderName();

   /**
    * Version portion of plugin System ID
    */
   public String getVersion();

   /**
    * Build portion of plugin System ID
    */
   public String getBuild();

   /**
    * List of file paths of the libraries the plugin requires.
    */
   public File[] getRequiredLibs();

   /**
    * Get the class loader to use to load the plugin's classes.
    */
   public ClassLoader getPluginClassLoader();

   /**
    * Return the registry manager for this plugin to manipulate its registry.
    */
   public FRegistryManager getRegistryManager();

   /**
    * Returns the plugin's preferences object. This is not a Java Properties object, but one that
    * implements the Java Preferences abstract class, so the usual Properties methods will not work.
    */
   public Preferences getPreferences();

  }
