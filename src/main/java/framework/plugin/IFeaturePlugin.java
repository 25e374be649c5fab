package framework.plugin;

import framework.action.IAction;
import framework.dockbar.FDockBar;
import framework.ui.FMainFrameWnd;

// -----------------------------------------------------------------------------------
// Interface:  IFeaturePlugin
//
// This interface defines a plugin that extends the feature functionality of the Java
// application.  It can supply new document to handle functionality and create the user
// interface necessary to deal with these functionalities.
//
// The FPluginDocTemplate establishes the association between the plugin and its
// documents. The plugin is activated when its first document opens and deactivated
// when its last document closes.
// -----------------------------------------------------------------------------------

public interface IFeaturePlugin extends IAbstractPlugin
  {

   /**
    * The user specific document templates that defines this plugin are returned as an
    * array of FPluginDocTemplate objects.
    */
   public abstract FPluginDocTemplate[] getFeatures();

   /**
    * Create the docked bars for this feature. The method is called on the first document
    * opened for this feature.
    *
    * @param mainFrame the main frame
    *
    * @return the array of dock bars for this feature or null if no bars.
    */
   public abstract FDockBar[] createBars(FMainFrameWnd mainFrame);

   /**
    * Returns an array with all of the actions defined by the plugin.
    */
   public abstract IAction[] getActions();

   /**
    * Activate the feature plugin. This method is called when the first document for this
    * plugin is opened and all of the dock bars are created. If an error happens during
    * activation, false is returned and the plugin is disabled again.
    */
   boolean activate();

   /**
    * Deactivate the feature plugin. This method is called when the last document for this
    * plugin closes and all of the dock bars are destroyed.
    */
   void deactivate();

  }
