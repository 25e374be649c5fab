package framework.plugin;

import framework.FDocTemplate;
import framework.FDocument;
import framework.IDocumentFactory;
import framework.IView;
import framework.ui.FChildFrameWnd;
import framework.ui.IComponentDecorator;
import framework.ui.IDocViewDescriptor;

// -----------------------------------------------------------------------------------
// Class: FPluginDocTemplate
//
// A document template about the document classes, the frame classes and the actions
// to be performed to create, own, view  documents.
//
// This class extends FDocTemplate to create a doc template object that is tied to a
// plugin.
// -----------------------------------------------------------------------------------

public class FPluginDocTemplate extends FDocTemplate
  {

   /**
    * Constructor of a document template with user defined decorator. When
    * building the user interface for the document, the given decorator is used.
    *
    * @param plugin the plugin that owns this doc template.
    * @param docClass the document's class.
    * @param childFrmClass the child frame class.
    * @param viewClass the document's view class.
    * @param d the desired component decorator.
    */
   public FPluginDocTemplate(IFeaturePlugin plugin, Class<? extends FDocument> docClass, Class<? extends FChildFrameWnd> childFrmClass, Class<? extends IView> viewClass, IComponentDecorator d)
    {
     // Call parent
     super(docClass,childFrmClass,viewClass,d);
     // The plugin is stored as given and may be null; getDocumentPlugin then treats the document
     // as having no owning plugin.
     m_plugin = plugin;
     return;
    }

   /**
    * Constructor of a document template with default decorator. When building
    * the user interface for the document, the default decorator is used.
    *
    * @param plugin the plugin that owns this doc template.
    * @param docClass the document's class.
    * @param childFrmClass the child frame class.
    * @param viewClass the document's view class.
    */
   public FPluginDocTemplate(IFeaturePlugin plugin, Class<? extends FDocument> docClass, Class<? extends FChildFrameWnd> childFrmClass, Class<? extends IView> viewClass)
    {
     // Call parent
     super(docClass,childFrmClass,viewClass);
     // Same ownership rule as the decorator constructor: the owning plugin is what links documents
     // of this template back to activation and deactivation.
     m_plugin = plugin;
     return;
    }

   /**
    * Constructor that accepts only the document class and document template type.
    *
    * @param plugin the plugin that owns this doc template.
    * @param documentClass the document class.
    * @param viewType indicates the type of view that the document is using.
    */
   public FPluginDocTemplate(IFeaturePlugin plugin, Class<? extends FDocument> documentClass, int viewType)
    {
     // Call parent
     super(documentClass,viewType);
     // The owning plugin is set after the parent constructor, so the parent cannot see it during
     // its own setup.
     m_plugin = plugin;
     return;
    }

   /**
    * Constructor that accepts only the document class.
    *
    * @param plugin the plugin that owns this doc template.
    * @param documentClass the document class.
    */
   public FPluginDocTemplate(IFeaturePlugin plugin, Class<? extends FDocument> documentClass)
    {
     // Call parent
     super(documentClass);
     // The plugin reference here is what getDocumentCount and getDocuments compare by identity to
     // group documents per plugin.
     m_plugin = plugin;
     return;
    }

   /**
    * Constructor of a document template with a document factory and a document view descriptor.
    *
    * @param plugin the plugin that owns this doc template.
    * @param docFactory the document factory, this is likely to be a Stratergy that builds up the document.
    * @param docViewBuilder the document view builder, this is likely to be a Stragegy that provides
    * the desired views for the document.
    */
   public FPluginDocTemplate(IFeaturePlugin plugin, IDocumentFactory docFactory, IDocViewDescriptor docViewBuilder)
    {
     // Call parent
     super(docFactory,docViewBuilder);
     // Factory based templates are tied to a plugin in the same way as class based ones.
     m_plugin = plugin;
     return;
    }

   /**
    * Constructor of a document template with a document factory.
    *
    * @param plugin the plugin that owns this doc template.
    * @param docFactory the document factory, this is likely to be a Stratergy that builds up the document.
    */
   public FPluginDocTemplate(IFeaturePlugin plugin, IDocumentFactory docFactory)
    {
     // Call parent
     super(docFactory);
     // The owning plugin set here is never changed afterwards, since no setter exists.
     m_plugin = plugin;
     return;
    }

   /**
    * Returns the plugin that owns this doc template object.
    */
   public IFeaturePlugin getPlugin()
    {
     // Identity of this reference decides which documents and templates belong to a plugin.
     return m_plugin;
    }

   /* --------------------------------------------------
    * Instance data fields
    * --------------------------------------------------
    */

   /** The plugin that owns this document template. */
   private IFeaturePlugin m_plugin;
  }
