package framework.plugin;

import framework.FActionManager;
import framework.FApplication;
import framework.FDocTemplate;
import framework.FDocument;
import framework.FRegistryManager;
import framework.IPostInitializeFeedback;
import framework.NewDocumentDelegate;
import framework.OpenDocumentDelegate;
import framework.action.IAction;
import framework.di.Injector;
import framework.dockbar.FDockBar;
import framework.exception.ApplicationException;
import framework.exception.NewDocumentDelegateException;
import framework.exception.OpenDocumentDelegateException;
import framework.plugin.internal.AbstractPluginData;
import framework.plugin.internal.FeaturePluginData;
import framework.plugin.internal.PluginErrorCollector;
import framework.plugin.internal.PluginErrorViewer;
import framework.plugin.internal.PluginManager;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.Preferences;

// -----------------------------------------------------------------------------------
// Class: FPluginApplication
//
// This  class extends FApplication to allow for plugin capability.  In the constructor
// the plugin path is specified. Once the main frame displays,postInitialize() is
// called to load the plugins found in the plugin path.
// -----------------------------------------------------------------------------------

public abstract class FPluginApplication extends FApplication
  {

   /**
    * Inner class to allow plugins to work in new document processing.
    */
   protected class PluginNewDocumentDelegate extends NewDocumentDelegate
    {
     protected boolean initializeDocument(FDocument newDoc) throws NewDocumentDelegateException
      {
       // A null plugin means the template is not a plugin template, so the document is handled
       // like any plain framework document with no activation step.
       IFeaturePlugin plugin = FPluginApplication.getDocumentPlugin(newDoc);

       if (plugin != null)
        {
         // Activation must come before the parent initializes the document, so the plugin's dock
         // bars and state exist when the document is built.
         if (!enablePlugin(plugin))
          {
           return false;   // Plugin would not activate
          }

        }

       try
        {
         if (super.initializeDocument(newDoc))    // All went well
          {
           return true;
          }

        }
        catch(NewDocumentDelegateException e)
        {
         if (plugin != null)
          {
           // Undo the activation before rethrowing; disablePlugin only deactivates when no other
           // document of this plugin is open, so sibling documents keep the plugin alive.
           disablePlugin(plugin);
          }

         throw e;               // Notify down stream
        }

       // Reached when the parent returned false without throwing; the activation done above is
       // undone in the same way as on an exception.
       if (plugin != null)
        {
         disablePlugin(plugin);  // Not used due to some error processing
        }

       return false;
      }

    }

   /**
    * Inner class to allow plugins to work in open document processing.
    */
   protected class PluginOpenDocumentDelegate extends OpenDocumentDelegate
    {
     protected boolean loadDocument(FDocument newDoc, File file) throws OpenDocumentDelegateException
      {
       // Same activation protocol as new document processing: enable first, and roll back on
       // failure or exception.
       IFeaturePlugin plugin = FPluginApplication.getDocumentPlugin(newDoc);

       if (plugin != null)
        {
         if (!enablePlugin(plugin))
          {
           return false;   // Plugin would not activate
          }

        }

       try
        {
         if (super.loadDocument(newDoc,file))     // All went well
          {
           return true;
          }

        }
        catch(OpenDocumentDelegateException e)
        {
         // Output the stack trace if we can
         e.printStackTrace();

         // Roll back before rethrowing so a failed load does not leave the plugin active with no
         // documents.
         if (plugin != null)
          {
           disablePlugin(plugin);
          }

         throw e;               // Notify down stream
        }

       if (plugin != null)
        {
         disablePlugin(plugin);  // Not used due to some error processing
        }

       return false;
      }

    }

   /**
    * Return a reference to the application object.
    */
   public static FPluginApplication getPluginApp()
    {
     // The cast fails with ClassCastException if the running application is not an
     // FPluginApplication.
     return (FPluginApplication)(FApplication.getApplication());
    }

   /**
    * Creates the application for the specified plugin path.
    *
    * @param pluginPath the fully qualified path to the root discovery directory for plugins.
    */
   public FPluginApplication(String pluginPath)
    {
     this(new File(pluginPath));
    }

   /**
    * Creates the application for the specified plugin path.
    *
    * @param pluginPath the fully qualified path to the root discovery directory for plugins.
    */
   public FPluginApplication(File pluginPath)
    {
     // The plugin manager is created after the parent constructor, so parent construction must not
     // rely on m_pm.
     super();

     // Set up the plugin manager
     m_pm = new PluginManager(pluginPath.getAbsoluteFile(),this);

     // Enable the multiple document template dialog
     setDocTemplateSelectorEnabled(true);

     return;
    }

   /**
    * Handle the post main frame display processing.  Here, we initialize the plugins.
    */
   protected final void postInitialize(IPostInitializeFeedback pif)
    {
     // Call parent first (required)
     super.postInitialize(pif);

     // Load the plugins
     PluginErrorCollector errorCollector = new PluginErrorCollector();
     // Errors from individual plugins are gathered rather than thrown, so one bad plugin does not
     // stop the others from loading.
     m_pm.loadPlugins(errorCollector,pif);

     // Report any plugin initialization errors
     if (errorCollector.size() > 0)
      {
       // The splash screen is hidden first so it does not cover the error dialog.
       if (getSplashScreen() != null)
        {
         getSplashScreen().hideSplash();
        }

       // Create and show the dialog
       PluginErrorViewer v = new PluginErrorViewer(errorCollector,getMainFrame());
       v.showDialog(new Dimension(550,450));
      }

     return;
    }

   /**
    * Creates a new document for the specified document template and activates it.
    *
    * @param title the title for the new document.
    * @param dt the document template to use for the new document
    *
    * @return the newly created document or null if the new document was not created.
    *
    * @exception framework.exception.ApplicationException thrown when creating the new document
    * fails.
    */
   public FDocument newDocument(String title, FDocTemplate dt) throws ApplicationException
    {
     // Create the delegate that creates the document object
     NewDocumentDelegate d = new PluginNewDocumentDelegate();

     // Create the new document
     try
      {
       // Returns null when the delegate declines to create the document, for example when the
       // plugin would not activate.
       return(d.newDocument(title,dt));
      }
      catch(NewDocumentDelegateException e)
      {
       // Wraps the delegate exception with its cause so callers only deal with
       // ApplicationException.
       throw new ApplicationException(e);
      }

    }

   /**
    * Return the string that identifies uniquely the plugin.
    *
    * @param plugin the desired plugin to get the identifier for.
    *
    * @return the plugin identifier or null if the plugin identifier does not exist.
    */
   public String getPluginID(IAbstractPlugin plugin)
    {
     return(m_pm.getPluginID(plugin));
    }

   /**
    * Return the plugin that the specified identifies.
    *
    * @param pluginID identifies the plugin that is to be retrieved.
    *
    * @return the plugin or null if the plugin identifier does not exist.
    */
   public IFeaturePlugin getFeaturePlugin(String pluginID)
    {
     return(m_pm.getFeaturePlugin(pluginID));
    }

   /**
    * Return the extension plugin that the specified identifies.
    *
    * @param pluginID identifies the plugin that is to be retrieved.
    *
    * @return the plugin or null if the plugin identifier does not exist.
    */
   public IExtensionPlugin getExtensionPlugin(String pluginID)
    {
     return(m_pm.getExtensionPlugin(pluginID));
    }

   /**
    * Return the plugin that the specified identifies.
    *
    * @param pluginID identifies the plugin that is to be retrieved.
    *
    * @return the plugin or null if the plugin identifier does not exist.
    */
   public IAbstractPlugin getPlugin(String pluginID)
    {
     return(m_pm.getPlugin(pluginID));
    }

   /**
    * Return the first loaded instance of the specified plugin class.
    *
    * @param pluginClass the plugin class that we want to get an instance for.
    *
    * @return the plugin or null if the plugin class does not exist.
    */
   public IAbstractPlugin getPluginByClass(Class<? extends IAbstractPlugin> pluginClass)
    {

     // Exact class match only: a subclass of pluginClass does not match, and the first match in
     // iteration order wins.
     Iterator iterator = m_pm.getPluginData().iterator();
     while (iterator.hasNext())
      {
       AbstractPluginData data = (AbstractPluginData)iterator.next();
       if (data.getPlugin().getClass() == pluginClass)
        {
         return data.getPlugin();
        }

      }

     return null;
    }

   /**
    * Returns a descriptor proxy of the specified plugin with the specified identifier
    *
    * @param pluginID identifies the plugin that is to be retrieved.
    *
    * @return the descriptor or null if the plugin identifier does not exist.
    */
   public IPluginDescriptor getPluginDescriptor(String pluginID)
    {
     IAbstractPlugin plugin = getPlugin(pluginID);
     if (plugin != null)
      {
       return(getPluginDescriptor(plugin));
      }
     else
      {
       return null;
      }

    }

   /**
    * Returns a descriptor proxy of the specified plugin.
    *
    * @param plugin the desired plugin to get the descriptor for.
    *
    * @return the descriptor.
    */
   public IPluginDescriptor getPluginDescriptor(IAbstractPlugin plugin)
    {
     // Assumes the plugin is known to the manager; getPluginData is dereferenced without a null
     // check.
     return m_pm.getPluginData(plugin).getPluginDescriptor();
    }

   /**
    * Returns the plugin that is the owner of this document.
    *
    * @param doc the document we want to get the feature plugin for.
    *
    * @return the plugin or null if the result is undefined.
    */
   public static IFeaturePlugin getDocumentPlugin(FDocument doc)
    {
     // The template test relies on instanceof, which is already false for null, so the dt != null
     // check is redundant but harmless.
     FDocTemplate dt = doc.getDocTemplate();

     // Handle normal case first - feature plugins
     if (dt != null && (dt instanceof FPluginDocTemplate))
      {
       return((FPluginDocTemplate)dt).getPlugin();
      }

     // Handle unknown behavior or object types
     return null;
    }

   /**
    * Returns the feature plugin that is the owner of the currently active document.
    *
    * @return the plugin or null if there is no active feature document.
    */
   public IFeaturePlugin getActiveDocumentPlugin()
    {
     // Get the active document
     FDocument doc = getActiveDocument();
     if (doc != null)
      {
       // Get the plugin
       return(getDocumentPlugin(doc));
      }

     // Either no plugin, or no active document
     return null;
    }

   /**
    * Returns all feature plugins that are currently active. The plugins are placed in a new array so
    * that the caller is able to modify it without disturbing the plugin manager.
    *
    * @return an array of plugins, or null if there are no active plugins.
    */
   public IFeaturePlugin[] getActiveFeaturePlugins()
    {

     // Loop through and find all active plugins
     List<IFeaturePlugin> ll = new ArrayList<IFeaturePlugin>();
     // Extension plugin data is skipped, so only feature plugins can appear in the result.
     Iterator i = m_pm.getPluginData().iterator();
     IFeaturePlugin plugin;
     FeaturePluginData pluginData;

     while(i.hasNext())
      {
       Object pd = i.next();

       // Handle not a feature plugin
       if (!(pd instanceof FeaturePluginData))
        {
         continue;
        }
       else
        {
         // Cast to a good data object
         pluginData = (FeaturePluginData)pd;
        }

       // Handle not active
       if (!pluginData.isActive())
        {
         continue;
        }
       else
        {
         // Add the active plugin
         plugin = (IFeaturePlugin)pluginData.getPlugin();
         ll.add(plugin);
        }

      }

     // An empty result is reported as null, not as an empty array, so callers must check for null.
     if (ll.size() == 0)
      {
       return null;
      }
     else
      {
       return(ll.toArray(new IFeaturePlugin[ll.size()]));
      }

    }

   /**
    * Get a Collection of all of the plugin data.
    *
    * @return the collection.
    */
   public Collection<AbstractPluginData> getPluginData()
    {
     return m_pm.getPluginData();
    }

   /**
    * Creates document instances for the specified document template and loads them with the contents
    * of the specified files.
    *
    * @param dt the document template used to open the document.
    * @param files absolute file names used to load the application's document template.
    *
    * @return an array of the documents created, or null if no documents were created.
    *
    * @exception framework.exception.ApplicationException thrown when the document cannot be opened.
    */
   public FDocument[] openDocument(FDocTemplate dt, File[] files) throws ApplicationException
    {
     OpenDocumentDelegate delegate = new PluginOpenDocumentDelegate();
     try
      {
       return(delegate.open(dt,files));
      }
      catch(OpenDocumentDelegateException e)
      {
       // Rebuilds the exception from message and cause, so the delegate exception itself is not
       // kept in the chain.
       throw new ApplicationException(e.getMessage(),e.getCause());
      }

    }

   /**
    * Creates document instances for the specified document template id and loads them with the contents
    * of the specified files.
    *
    * @param docTemplateID the document template id used to open the document.
    *
    * @param files absolute file names used to load the application's document template.
    *
    * @return an array of the documents created, or null if no documents were created since either the
    * document template was not found (incorrect identifier) or the open failed.
    *
    * @exception framework.exception.ApplicationException thrown when the document cannot be opened.
    */
   public FDocument[] openDocument(String docTemplateID, File[] files) throws ApplicationException
    {
     // Find the plugin document template
     FPluginDocTemplate dt = getPluginDocTemplateByID(docTemplateID);

     // Was the template found?
     if (dt != null)
      {
       // Only plugin templates are searched, so an identifier of a plain FDocTemplate yields null
       // here.
       return openDocument(dt,files);
      }
     else
      {
       return null;    // Not found
      }

    }

   /**
    * Closes an open document and deactivates its feature plugin when no more of its documents
    * are open.
    *
    * @param doc the document that is to be closed.
    *
    * @return true if the document was successfully closed, false otherwise.
    *
    * @exception framework.exception.ApplicationException thrown when the document is not managed by this
    * application.
    */
   public boolean closeDocument(FDocument doc) throws ApplicationException
    {
     // The plugin is looked up after the close succeeded; the document must already be out of
     // m_documents so getDocumentCount can reach zero.
     if (super.closeDocument(doc))
      {
       // Get the feature plugin for this document
       IFeaturePlugin plugin = getDocumentPlugin(doc);
       if (plugin != null)
        {
         disablePlugin(plugin);
        }

       // Close successful
       return true;
      }

     // Close not successful
     return false;
    }

   /**
    * Immediately closes the document without asking any questions about saving it.
    *
    * @param doc the document to close.
    *
    * @return true if the document was successfully closed, false otherwise.
    *
    * @exception framework.exception.ApplicationException thrown when the document is not managed by this
    * application.
    */
   public boolean closeDocumentImmediately(FDocument doc) throws ApplicationException
    {
     // Same as closeDocument but without the save prompt; the plugin is released only when its
     // last document is gone.
     if (super.closeDocumentImmediately(doc))
      {
       // Get the feature plugin for this document
       IFeaturePlugin plugin = getDocumentPlugin(doc);
       if (plugin != null)
        {
         disablePlugin(plugin);
        }

       // Close successful
       return true;
      }

     // Close not successful
     return false;
    }

   /**
    * If the plugin is not already enabled, we then call the activate() method and
    * return it's result.
    */
   private boolean enablePlugin(IFeaturePlugin plugin)
    {
     // Assumes the plugin is registered; a null result would throw on the isActive call.
     FeaturePluginData pd = m_pm.getFeaturePluginData(plugin);

     // If this is the first document for this plugin, enable it
     if (!pd.isActive())
      {
       // The plugin methods are called through an injected proxy
       IFeaturePlugin proxy = Injector.createProxy(plugin);

       // Mark the plugin by default as active
       pd.setActive(true);

       // Create the docked bars
       FDockBar[] dbs = proxy.createBars(m_mainFrame);
       if (dbs != null)
        {
         // Save the dockbar information
         pd.setPluginDockBars(dbs);

         // Set the notifier so that clicking an open document on a dockbar will work
         FPluginDocTemplate dts[] = pd.getFeatures();
         if (dts != null)
          {
           // Every bar is wired to every template of the plugin, for example 2 bars and 3
           // templates give 6 notification registrations.
           for (int ii = 0; ii < dbs.length; ii++)
            {
             for (int jj = 0; jj < dts.length; jj++)
              {
               dbs[ii].enableDocumentNotification(dts[jj]);
              }

            }

          }

        }

       // Activate the plugin through the proxy
       if (!proxy.activate())
        {
         // Rollback is only effective when no documents of this plugin are open, which holds
         // because enabling happens before the document is added.
         disablePlugin(plugin);
         return false;
        }

      }

     // Indicate successful activation
     return true;
    }

   /**
    * Return the number of documents opened for the specified feature plugin.
    */
   public int getDocumentCount(IFeaturePlugin plugin)
    {
     // Counts by reference identity of the owning plugin, not by equals.
     int count = 0;
     Iterator iterator = m_documents.iterator();
     while(iterator.hasNext())
      {
       FDocument doc = (FDocument)iterator.next();
       FDocTemplate dt = doc.getDocTemplate();
       if (dt != null && (dt instanceof FPluginDocTemplate))
        {
         if (((FPluginDocTemplate)dt).getPlugin() == plugin)
          {
           count++;
          }

        }

      }

     return count;
    }

   /**
    * Return an array of opened documents instances for the specified feature plugin.
    */
   public FDocument[] getDocuments(IFeaturePlugin plugin)
    {

     List<FDocument> ll = new ArrayList<FDocument>();
     Iterator iterator = m_documents.iterator();
     while(iterator.hasNext())
      {
       FDocument doc = (FDocument)iterator.next();
       FDocTemplate dt = doc.getDocTemplate();
       if (dt != null && (dt instanceof FPluginDocTemplate))
        {
         if (((FPluginDocTemplate)dt).getPlugin() == plugin)
          {
           ll.add(doc);
          }

        }

      }

     if (ll.size() == 0)
      {
       return null;
      }
     else
      {
       return(ll.toArray(new FDocument[ll.size()]));
      }

    }

   /**
    * Get the list of dock bars for a plugin.
    */
   public FDockBar[] getPluginDockBars(IFeaturePlugin plugin)
    {
     FeaturePluginData pd = m_pm.getFeaturePluginData(plugin);
     if (pd != null)
      {
       return pd.getPluginDockBars();
      }

     return null;
    }

   /**
    * Register an IAction with this application.
    *
    * @param plugin the plugin that we are registering the action for.
    * @param action the action to register.
    */
   public void registerAction(IFeaturePlugin plugin, IAction action)
    {
     m_pm.registerAction(plugin,action);
     return;
    }

   /**
    * When no documents are left open for the plugin, its dock bars are destroyed and
    * the deactivate() method is called.
    */
   private void disablePlugin(IFeaturePlugin plugin)
    {
     // Is this the last document for this plugin?
     if (getDocumentCount(plugin) == 0)
      {
       FeaturePluginData pd = m_pm.getFeaturePluginData(plugin);
       if (pd != null)
        {
         // Remove the docked bars
         FDockBar dbs[] = pd.getPluginDockBars();
         if (dbs != null)
          {
           // The saved bars are cleared before each is destroyed so no stale array stays on the
           // plugin data.
           pd.setPluginDockBars(null);
           for (int ii = 0; ii < dbs.length; ii++)
            {
             dbs[ii].destroyBar();
            }

          }

         // Mark the plugin as inactive
         pd.setActive(false);

         // Call the deactivate method
         IFeaturePlugin proxy = Injector.createProxy(plugin);
         // Deactivation runs after the bars are destroyed and the plugin is marked inactive,
         // matching the reverse of enablePlugin.
         proxy.deactivate();
        }

      }

     return;
    }

   /**
    * Create the action manager.
    */
   protected FActionManager createActionManager()
    {
     return new FPluginActionManager();
    }

   /**
    * A plugin may call this method to get its registry manager.
    */
   public FRegistryManager getPluginRegistryManager(IAbstractPlugin plugin)
    {
     // Locate the requested plugin
     AbstractPluginData data = m_pm.getPluginData(plugin);
     // Throws NullPointerException if the plugin is not known to the manager.
     return data.getPluginDescriptor().getRegistryManager();
    }

   /**
    * A plugin may call this method to get the preferences properties object. This is not a Java Properties
    * object, but one that implements the Java Preferences abstract class, so the usual Properties methods
    * will not work.
    */
   public Preferences getPluginPreferences(IAbstractPlugin plugin)
    {
     // Locate the requested plugin
     AbstractPluginData data = m_pm.getPluginData(plugin);
     return data.getPluginDescriptor().getPreferences();
    }

   /**
    * A plugin may call this method to get the preferences properties object. This is not a Java Properties
    * object, but one that implements the Java Preferences abstract class, so the usual Properties methods
    * will not work.  The plugin is located by its class.
    */
   public Preferences getPluginPreferences(Class<?> pluginClass)
    {
     // Locate the requested plugin
     AbstractPluginData data;
     Iterator iterator = m_pm.getPluginData().iterator();
     while (iterator.hasNext())
      {
       data = (AbstractPluginData)iterator.next();
       // Exact class comparison like getPluginByClass; a null pluginClass simply matches nothing.
       if (data.getPlugin().getClass() == pluginClass)
        {
         return data.getPluginDescriptor().getPreferences();
        }

      }

     return null;
    }

   /**
    * Return a reference to the document templates[] for the plugin.
    */
   public FPluginDocTemplate[] getPluginDocTemplates(IFeaturePlugin plugin)
    {
     if (m_docTemplates == null)
      {
       return null;
      }

     List<FPluginDocTemplate> ret = new ArrayList<FPluginDocTemplate>();
     Iterator i = m_docTemplates.iterator();
     FDocTemplate dt;

     while(i.hasNext())
      {
       dt = (FDocTemplate)i.next();
       if (dt instanceof FPluginDocTemplate)
        {
         // Cast to a plugin doc template
         FPluginDocTemplate pdt = (FPluginDocTemplate)dt;

         // If the plugin matches, add to the return array
         if (pdt.getPlugin() == plugin)
          {
           ret.add(pdt);
          }

        }

      }

     // Return list as array, or null if length is 0
     if (ret.size() == 0)
      {
       return null;
      }
     else
      {
       return(ret.toArray(new FPluginDocTemplate[ret.size()]));
      }

    }

   /**
    * Returns the specified document template for the plugin. This uses the identifier
    * returned from FPluginDocTemplate.getID().
    */
   public FPluginDocTemplate getPluginDocTemplateByID(String docTemplateID)
    {
     // Return the specified document template
     if (m_docTemplates == null)
      {
       return null;
      }

     Iterator i = m_docTemplates.iterator();
     FDocTemplate dt;

     while(i.hasNext())
      {
       dt = (FDocTemplate)i.next();
       if (dt instanceof FPluginDocTemplate)
        {
         // docTemplateID must not be null, since equals is called on it; the first matching
         // template wins.
         if (docTemplateID.equals(dt.getID()))
          {
           return (FPluginDocTemplate)dt;
          }

        }
       else
        {
         continue;
        }

      }

     return null;
    }

   /**
    * Override the parent to handle unloading all of the plugins.
    */
   public boolean onExitApp()
    {
     // Give parent first shot at it
     if (super.onExitApp())
      {
       // Plugins are unloaded only after the parent agreed to exit, so a cancelled exit leaves
       // them loaded.
       m_pm.unloadPlugins();
       return true;
      }
     else
      {
       return false;
      }

    }

   /* --------------------------------------------------
    * Instance data fields
    * --------------------------------------------------
    */

   /** The plugin manager. */
   private PluginManager m_pm;
  }
