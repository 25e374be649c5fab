package framework;

import framework.di.Context;
import framework.di.IProxy;
import framework.di.Injector;
import framework.exception.ApplicationException;
import framework.exception.DocumentException;
import framework.exception.NewDocumentDelegateException;
import framework.exception.OpenDocumentDelegateException;
import framework.licence.ILicence;
import framework.licence.LicenceManager;
import framework.skin.SkinManager;
import framework.tool.ErrorDialog;
import framework.ui.DefaultViewFactory;
import framework.ui.FChildFrameWnd;
import framework.ui.FMainFrameWnd;
import framework.ui.IComponentDecorator;
import framework.ui.IViewFactory;
import framework.ui.SplashScreen;
import framework.ui.exception.MainFrameException;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Base class of a document-based application.
 * Subclasses must implement the method {@link #initInstance}.
 */
public abstract class FApplication {
  /** 
   * Costante indicante il tipo di applicazione Single Document
   */
  public static final int SINGLE_DOC = 0;

  /** 
   * Costante indicante il tipo di applicazione Multiple Document
   */
  public static final int MULTIPLE_DOC = 1;

  /**
   * Section for framework-specific options.
   */
  public static final String GS_SECTION = "framework settings";

  /**
   * Key for loading/saving MagicBorder skin options.
   */
  public static final String MAGIC_BORDER_KEY = "magic border";

  /**
   * Key for options about last used folder.
   */
  public static final String LAST_USED_FOLDER_KEY = "last used folder";

  /**
   * Section for most recent used file list.
   */
  public static final String MRU_SECTION = GS_SECTION + "/mru file list";

  /**
   * Section for dock bars.
   */
  public static final String DOCK_BAR_SECTION = GS_SECTION + "/dockbars";

  /**
   * Key for main frame window state and location.
   */
  public static final String LAST_MAINFRAME_RECT = "mainframe rect";

  /**
   * True if mainframe was maximized when the application has exited.
   */
  public static final String MAXIMIZE_MAINFRAME = "maximize mainframe";

  /**
   * Singleton instance of FApplication.
   */
  static FApplication m_appInstance = null;

  /**
   * Root node of the application preferences.
   */
  private static final String PREF_ROOT = "/dsi firenze/jtframework based appconfig/";

  /**
   * Adds default extension to given file path.
   * @param fileName Named of file
   * @param templ Doc template
   * @return input file name with added default extension, if any
   */
  public static String addDefaultExtensionToFilename(String fileName,
      FDocTemplate templ) {
    IFileFilter[] fileFilters = templ.getUI().getFileFilters();
    if (fileFilters != null && fileFilters.length > 0) {
      // Only the first filter's extension is used, and only when the name does not already end
      // with it. For example, "a" with extension "txt" becomes "a.txt", and "a.txt" stays.
      String ext = fileFilters[0].getDefaultExtension();
      if (ext != null && !fileName.endsWith("." + ext))
        return fileName + "." + ext;
    }
    return fileName;
  }

  /**
   * Get instance of FApplication
   * @return FApplication instance
   */
  public static FApplication getApplication() {
    return m_appInstance;
  }

  /**
   * Utility function to show the dialog for selecting file(s) to open/save.
   * @param openType Type of dialog to show: if true, the "Open" type is
   * displayed; otherwise the "Save" dialog is shown.
   * @param multipleSel Enable multiple selection of the file chooser.
   * @param selectedFile Initial selected file.
   * @param fileFilters Input file filter array
   * @param title title
   * @param bSaveLastPath if true, update the last used folder based on the
   * selected file(s).
   * @return array of selected file(s) if the choose was accepted, null
   * otherwise
   */
  public static File[] showFileChooser(boolean openType, boolean multipleSel,
      File selectedFile, IFileFilter[] fileFilters, String title,
      boolean bSaveLastPath) {
    ApplicationFileChooser fc = new ApplicationFileChooser();
    fc.addFileFilters(fileFilters);
    // This needs a running application whose main frame is the dialog's parent. Null means the
    // user cancelled.
    if (fc.openDialog(getApplication().getMainFrame(), title, openType,
        multipleSel, selectedFile, bSaveLastPath)) {
      return fc.getSelectedFiles();
    }
    return null;
  }

  /**
   * Utility function to show the dialog for selecting file(s) to open/save.
   * @param openType Type of dialog to show: if true, the "Open" type is
   * displayed; otherwise the "Save" dialog is shown.
   * @param multipleSel Enable multiple selection of the file chooser.
   * @param selectedFile Initial selected file.
   * @param fileTypes Input file types
   * @param title title
   * @param bSaveLastPath if true, update the last used folder based on the
   * selected file(s).
   * @return array of selected file(s) if the choose was accepted, null
   * otherwise
   */
  public static File[] showFileChooser(boolean openType, boolean multipleSel,
      File selectedFile, String[] fileTypes, String title, boolean bSaveLastPath) {
    return showFileChooser(openType, multipleSel, selectedFile,
        DefaultDocTemplateUI.convertFileTypesInFilters(fileTypes), title,
        bSaveLastPath);
  }

  /**
   * Application name.
   */
  private String m_appName = "dsi framework application";

  /**
   * Application type.
   */
  private int m_appType = MULTIPLE_DOC;

  /**
   * Main frame window object.
   */
  protected FMainFrameWnd m_mainFrame = null;

  /**
   * Main frame window class.
   */
  private Class<? extends FMainFrameWnd> m_mainFrameClass = null;

  /**
   * Main frame window title.
   */
  private String m_mainFrameTitle = null;

  /**
   * List of document templates.
   */
  protected List<FDocTemplate> m_docTemplates = new ArrayList<FDocTemplate>();

  /**
   * List of documents in MDI and SDI applications.
   */
  protected List<FDocument> m_documents = new ArrayList<FDocument>();

  /**
   * List of application listeners.
   */
  protected List<IApplicationListener> m_appListeners = new ArrayList<IApplicationListener>();

  /**
   * Check if exists an identical document in files while opening one file.
   */
  private boolean m_checkOpenExisting = true;

  /**
   * Last idle document that was activated. Used in processOnIdleEvent() to
   * detect document activation changes.
   */
  protected FDocument m_lastIdleActiveDocument = null;

  /**
   * Last active document view. Used in processOnIdleEvent() to detect view
   * activation changes.
   */
  protected IView m_lastActiveView = null;

  /**
   * If true, open/save document functions use a message box to prompt the
   * user for different doc templates.
   */
  private boolean m_bUseDocTemplateSelector = false;

  /**
   * Manager of actions.
   */
  private FActionManager m_actionManager = null;

  /**
   * List of active document views.
   */
  private List<IActiveDocumentView> m_activeDocViews = new ArrayList<IActiveDocumentView>();

  /**
   * Application splash screen and progress bar.
   */
  private SplashScreen m_splash = null;
  private Preferences m_preferences = null;

  /**
   * Injector context.
   */
  private Context m_context = null;

  /**
   * Constructor of class.
   */
  protected FApplication() {
    // This is set in the constructor so that it is in place before any AWT window is created.
    System.setProperty("sun.awt.noerasebackground", "true");

    // Check that never instantiate more than an application!!!
    if (!(this instanceof IProxy)) {
      // A second real application instance ends the whole JVM with status 1 rather than throwing.
      if (m_appInstance != null) {
        System.err.println("Cannot create more than one application");
        System.exit(1);
      }
      m_appInstance = this;
    }
  }

  /**
   * Activate the input document in the main frame.
   * @param doc document to activate
   * @return true if the document has been successfully activated, false
   * otherwise
   */
  public boolean activateDocument(FDocument doc) {
    return m_mainFrame.activateDocument(doc);
  }

  /**
   * Activate input view of document.
   * @param view to activate.
   * @return false if the document cannot be activated, true if successful.
   */
  public boolean activateView(IView view) {
    return m_mainFrame.activateView(view);
  }

  /**
   * Add a new listener for an active document view
   * @param view the active document view to add to the list
   */
  public void addActiveDocumentView(IActiveDocumentView view) {
    m_activeDocViews.add(view);
  }

  /**
   * Add a new listener to the application
   * @param l the listener to add to the list
   */
  public void addApplicationListener(IApplicationListener l) {
    m_appListeners.add(l);
  }

  /**
   * Add a document template to the application
   * @param docTemplate document template to add to the application
   * @return true if the document template was successfully added; false if
   * another doc type already exists with the same ID
   */
  public boolean addDocTemplate(final FDocTemplate docTemplate) {
    if (docTemplate.getID() != null) {
      // A template with a null ID skips the duplicate check, so several templates without an ID
      // can coexist.
      if (getDocTemplateByID(docTemplate.getID()) != null)
        return false;
    }
    m_docTemplates.add(docTemplate);
    fireApplicationListener(new IAppListenerFirer() {
      @Override
      public void fire(IApplicationListener l) {
        l.docTemplateAdded(docTemplate);
      }
    });
    return true;
  }

  /**
   * Add a document to the application list
   * @param doc document to add to the application
   */
  public void addDocument(FDocument doc) {
    m_documents.add(doc);
  }

  /**
   * Close active document in main frame.
   * @return true if there was an active document to close
   * @throws ApplicationException 
   */
  public boolean closeActiveDocument() throws ApplicationException {
    FDocument doc = getActiveDocument();
    if (doc != null) {
      closeDocument(doc);
      return true;
    }
    return false;
  }

  /**
   * Close all documents in the application.
   * @return true if all documents were closed correctly
   * @throws ApplicationException 
   */
  public boolean closeAllDocuments() throws ApplicationException {
    // The loop always closes index 0 because each successful close removes that document from
    // m_documents. It stops at the first document that refuses to close, so the documents after it
    // stay open.
    while (true) {
      if (m_documents.size() <= 0)
        return true;
      if (!closeDocument(m_documents.get(0)))
        return false;
    }
  }

  /**
   * Close all documents of the given document template.
   * @param dt document template of documents to close
   * @return true if all documents were closed correctly
   * @throws ApplicationException 
   */
  public boolean closeAllDocuments(FDocTemplate dt) throws ApplicationException {
    int index = 0;
    // The index moves forward only past documents of other templates. A closed document is removed
    // from the list, so the next candidate shifts into the same index.
    while (index < m_documents.size()) {
      final FDocument doc = m_documents.get(index);
      if (doc.getDocTemplate() != dt)
        index++;
      else {
        // A document that refuses to close ends the loop; without this return the same index would
        // be tried again forever.
        if (!closeDocument(doc))
          return false;
      }
    }
    return true;
  }

  /**
   * Close input document: This function takes care of saving the document if
   * it is changed.
   * @param doc document to close
   * @return true if document closing was executed; otherwise false if the
   * user did not allow the document to be closed; for example if the user did
   * not allow document to be saved due to changes
   * @throws ApplicationException 
   */
  public boolean closeDocument(FDocument doc) throws ApplicationException {
    return (closeDocumentImpl(doc));
  }

  /**
   * Close input document: This function do not try and save documents.
   * @param doc document to close
   * @return true if document closing was executed; otherwise false if the
   * user did not allow the document to be closed
   * @throws ApplicationException 
   */
  public boolean closeDocumentImmediately(FDocument doc) throws ApplicationException {
    // Reset modified:
    doc.setModified(false);
    return closeDocumentImpl(doc);
  }

  /**
   * Close the document, saving it if changed and closing its views.
   * @param doc document to close
   * @return true if the document was closed
   */
  private boolean closeDocumentImpl(final FDocument doc) throws ApplicationException {
    if (doc == null)
      return false;

    // The document's close hook runs through the injector proxy. Both that hook and the close
    // event can veto the close before any save prompt appears.
    boolean onClose = Injector.createProxy(doc).onCloseDocument();
    // Issue event
    if (onClose && doc.fireDocumentClose()) {
      try {
        // The order is: save (or let the user cancel), ask every view, remove the UI, then drop
        // the document from the list. Failing at any step leaves the document open and still
        // listed.
        if (saveIfChanged(doc)) {
          if (testOnCloseView(doc)) {
            if (m_mainFrame.removeDocumentUI(doc)) {
              m_documents.remove(doc);
              doc.removeAllViews();
              doc.getContext().destroy();
              fireApplicationListener(new IAppListenerFirer() {
                @Override
                public void fire(IApplicationListener l) {
                  l.documentClosed(doc);
                }
              });
              return true;
            }
          }
        }
        
      } catch (Exception e) {
        // Checked and runtime failures from any step are wrapped into ApplicationException,
        // including exceptions thrown by listeners.
        throw new ApplicationException(e);
      }
    }
    return false;
  }

  /**
   * Close the given documents, stopping at the first one that is not closed.
   * @param documents documents to close
   * @return true if all documents were closed
   * @throws ApplicationException 
   */
  public boolean closeDocuments(FDocument[] documents) throws ApplicationException {
    for (int ii = 0; ii < documents.length; ii++) {
      if (!closeDocument(documents[ii]))
        return false;
    }
    return true;
  }

  /**
   * Close all documents except for the active one.
   * @throws ApplicationException 
   */
  public void closeOtherDocuments() throws ApplicationException {
    FDocument activeDoc = getActiveDocument();
    if (activeDoc == null)
      return;
    int count = getDocumentCount();
    for (int ii = 0; ii < count; ii++) {
      FDocument doc = getDocument(ii);
      if (doc != activeDoc) {
        if (!closeDocument(doc))
          return;
        // Closing removed the document from the list, so the count and the index both step back to
        // visit the element that moved into this slot. For example, with documents [A, active, C]
        // at ii=0, A closes, the count drops to 2 and ii returns to 0.
        count--;
        ii--;
      }
    }
    return;
  }

  /**
   * Close input view.
   * @param view view to close
   * @throws ApplicationException 
   */
  public final boolean closeView(final IView view) throws ApplicationException {

    // When the last view of a document is closed, the whole document is closed instead, so that
    // its save prompt and close hooks run.
    if (m_mainFrame.closeDocumentWhenLastViewIsClosed(view.getDocument())) {
      FDocument doc = view.getDocument();
      if (doc.getViewCount() == 1 && doc.contains(view)) {
        return getApplication().closeDocument(doc);
      }
    }
    boolean onClose = Injector.createProxy(view).onCloseView();

    if (onClose) {
      final FDocument doc;
      try {
        if (!m_mainFrame.closeView(view))
          return false;
        doc = view.getDocument();
        doc.removeView(view);
        return true;

      } catch (MainFrameException e) {
        e.printStackTrace();
        throw new ApplicationException(e);

      }
    }
    return false;
  }
  
  
  /**
   * Closes all views of given document
   * @param doc document
   * @return true if closing all views was successful
   * @throws ApplicationException
   */
  public final boolean closeAllViews(FDocument doc) throws ApplicationException {
    boolean ret = true;
    for (IView view : new ArrayList<IView>(doc.getViews())) {
      // Every view is tried even after one refuses, and the result is true only if all of them
      // closed. The loop runs over a copy, because closeView removes views from the document.
      ret &= closeView(view);
    }
    return ret;
  }

  /**
   * Create action manager to use in application.
   * @return action manager to use in application
   */
  protected FActionManager createActionManager() {
    return new FActionManager();
  }

  /**
   * Function for creating the licence including licence data informations.
   * Subclasses can redefine method to specify an ILicence object.<br>
   * 
   * Default implementation tries to load a framework.licence.NoLicence using
   * reflection; if it is not found, then null is returned.
   * @return the licence, or null
   */
  protected ILicence createLicence() {
    try {
      Class<? extends ILicence> licClass = (Class<? extends ILicence>) Class.forName("framework.licence.NoLicence");
      return licClass.newInstance();
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Create a new instance of main window.
   * @return newly created main frame instance.
   * @throws ApplicationException 
   */
  protected FMainFrameWnd createMainFrameWnd() throws ApplicationException {
    if (m_mainFrameClass != null) {
      try {
        return m_mainFrameClass.newInstance();
      } catch (InstantiationException e) {
        throw new ApplicationException(e);
      } catch (IllegalAccessException e) {
        throw new ApplicationException(e);
      }
    } else {
      throw new ApplicationException("No mainframe defined");
    }
  }

  /**
   * Create new view of input document of given classes.
   * @param document document linked to view
   * @param childClass class of child frame of view
   * @param viewClass class of new document view
   * @return new view of input document <br>
   * @throws ApplicationException 
   */
  public final IView createNewView(FDocument document,
      Class<? extends FChildFrameWnd> childClass, Class<? extends IView> viewClass) throws ApplicationException {
    return createNewView(document, childClass, viewClass, null);
  }

  /**
   * Create new view of input document of given classes.
   * @param document document linked to view
   * @param childClass class of child frame of view
   * @param contentClass class of new document view content
   * @param contentDecorator content decorator of new document view content
   * @return new view of input document <br>
   * @throws ApplicationException 
   */
  public final IView createNewView(FDocument document,
      Class<? extends FChildFrameWnd> childClass, Class<? extends IView> contentClass, IComponentDecorator contentDecorator) throws ApplicationException {
    return createNewView(document, new DefaultViewFactory(childClass,
        contentClass, contentDecorator));
  }

  /**
   * Create new view of input document of given classes.
   * @param document document linked to view
   * @param viewFactory factory for child frame and document view
   * @return new view of input document <br>
   * @throws ApplicationException 
   */
  public final IView createNewView(FDocument document, IViewFactory viewFactory) throws ApplicationException {
    try {
      // A null document throws NullPointerException explicitly here, before the main frame sees
      // it.
      if (document == null)
        throw new NullPointerException();

      IView ret;
      ret = m_mainFrame.createView(document, viewFactory);
      // A null view from the main frame is returned as is; the view is not added, initialized or
      // refreshed.
      if (ret != null) {
        document.addView(ret);
        // Initialize view
        Injector.createProxy(ret).initializeView(null, document);
        // Update the view
        document.updateAllViews(null);
      }

      return ret;
    } catch (MainFrameException e) {
      e.printStackTrace();
      throw new ApplicationException(e);
    }
  }

  /**
   * Create the splash screen.
   * Subclasses can overriding method to create a splash screen to be displayed 
   * before and during the application initialization.
   * @return the splash screen, or null
   */
  protected SplashScreen createSplash() {
    return null;
  }

  /**
   * Call for active document views to activate document ui.
   * @param doc
   */
  void activateActiveDocumentViews(FDocument doc) {
    for (IActiveDocumentView view : m_activeDocViews) {
      view.activate(doc);
    }
  }

  /**
   * Deactivate the UI for a document
   */
  void deactivateActiveDocumentViews(FDocument doc) {
    for (IActiveDocumentView view : m_activeDocViews) {
      view.deactivate(doc);
    }
  }

  /**
   * Get document template iterator
   * @return document template iterator
   */
  public Iterator<FDocTemplate> docTemplateIterator() {
    return m_docTemplates.iterator();
  }

  /**
   * Get document iterator
   * @return document iterator
   */
  public Iterator<FDocument> documentIterator() {
    return m_documents.iterator();
  }

  /**
   * Executing global operations when a document is activated.
   * @param activatingDoc if not null, the document that is being activated;
   * null if there is not an active document anymore
   * @param deactivatingDoc if not null, the document that is being deactivated;
   */
  protected void doOnActivateDocument(FDocument activatingDoc,
      FDocument deactivatingDoc) {
    // Change main frame menu bar (with integrated menu)
    m_mainFrame.changeMenuBarOnDocumentActivation();

    if (deactivatingDoc != null)
      deactivatingDoc.doActivateDocument(false);

    if (activatingDoc != null)
      activatingDoc.doActivateDocument(true);

    // Check if the active document is outdated (i.e. its file has been
    // modified outside our application)
    if (activatingDoc != null) {
      File file = activatingDoc.getFile();
      if (file != null) {
        // Any difference between the two times, not only a newer file, counts as an outside
        // change. Because the document is reopened from scratch, the comparison runs again on each
        // activation.
        long saveTime = activatingDoc.getLastFileSaveTime();
        long currentTime = file.lastModified();
        if (saveTime != currentTime) {
          // Prompt the user to reload
          if (JOptionPane.showConfirmDialog(
              m_mainFrame,
              Messages.getString("FApplication.promptForOutsideModifiedFile"),
              Messages.getString("FApplication.fileModifiedOutsideTitle"),
              JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

            // Unsaved changes are discarded only after a second confirmation. An unmodified
            // document reloads after the first answer.
            if (!activatingDoc.isModified()
                || (JOptionPane.showConfirmDialog(
                    m_mainFrame,
                    Messages.getString("FApplication.promptForReopeningModifiedFile"),
                    Messages.getString("FApplication.reopenModifiedDocumentTitle"),
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)) {
              // Reopen the file
              FDocTemplate dt = activatingDoc.getDocTemplate();
              try {
                // closeDocumentImmediately clears the modified flag first, so no save prompt
                // appears while the document is being reopened.
                closeDocumentImmediately(activatingDoc);
                openDocument(dt, new File[] { file });
              } catch (ApplicationException e) {
                e.printStackTrace();
                showError(e);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Function executed while creating the mainframe for opening files dropped
   * on it.
   */
  private void enableFileDropping() {
    DropTarget dt = new DropTarget(m_mainFrame, new DropTargetAdapter() {
      @Override 
      public void drop(DropTargetDropEvent dtde) {
        try {
          Transferable t = dtde.getTransferable();
          // Dropped data may be a file list or a list of URLs as text
          if (dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            // The drop is accepted only for a file list or text. Any other flavor is neither
            // accepted nor rejected here.
            dtde.acceptDrop(DnDConstants.ACTION_COPY);
            List<File> list = (List<File>) t.getTransferData(DataFlavor.javaFileListFlavor);
            for (File file : list) {
              openDocument(file);
            }
          } else if (dtde.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            dtde.acceptDrop(DnDConstants.ACTION_COPY);
            // In text form each line is parsed as a URL, and its decoded path becomes the file.
            // For example, "file:/tmp/a%20b.txt" becomes /tmp/a b.txt.
            String files = (String) t.getTransferData(DataFlavor.stringFlavor);
            List<File> list = createFileList(files);
            for (File file : list) {
              openDocument(file);
            }
          }
        } catch (Exception ex) {
          showError(ex);
        }
      }
    });
    m_mainFrame.setDropTarget(dt);
  }

  private static List<File> createFileList(String files) {
    BufferedReader bReader = new BufferedReader(new StringReader(files));

    try {
      List<File> list = new ArrayList<File>();
      String line = null;
      while ((line = bReader.readLine()) != null) {
        try {
          URL url = new URL(line);
          File file = new File(url.toURI().getPath());
          list.add(file);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      return list;
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    // This is reached only if reading fails, and it returns an immutable empty list.
    return Collections.emptyList();
  }

  /**
   * Exit application.
   */
  public final void exitApp() {
    try {
      // This runs first because the user may still cancel a save prompt; nothing is stopped, saved
      // or disposed until every document has actually closed.
      if (closeAllDocuments()) {
        if (onExitApp()) {
          if (m_actionManager != null && m_actionManager.isStarted())
            m_actionManager.stop();
          if (m_mainFrame != null) {
            // Save MainFrame Status
            m_mainFrame.saveMainframeStatus();
            m_mainFrame.dispose();
          }
          FRegistryManager.getInstance().flush();
          try {
            if (m_preferences != null)
              m_preferences.flush();
          } catch (BackingStoreException e) {
            e.printStackTrace();
          }

          // Notify application is exited
          synchronized (this) {
            // This wakes the thread blocked in run(String[]), which then returns. It is reached
            // only when every document closed and onExitApp() agreed; a cancelled save prompt
            // leaves the application running.
            notifyAll();
          }
        }
      }
    } catch (Exception e) {
      showError(e);
    }
  }

  /**
   * Notify from application
   */
  void fireApplicationListener(IAppListenerFirer firer) {
    for (IApplicationListener l : m_appListeners) {
      firer.fire(l);
    }
  }

  /**
   * Get manager of actions.
   * @return manager of actions
   */
  public FActionManager getActionManager() {
    return m_actionManager;
  }

  /**
   * Get active document.
   * @return active document if any is active, null otherwise
   */
  public FDocument getActiveDocument() {
  	return m_mainFrame != null ? m_mainFrame.getActiveDocument() : null;
  }

  /**
   * Get active document view.
   * @return active document view if any is active, null otherwise
   */
  public IView getActiveView() {
    return m_mainFrame.getActiveView();
  }

  /**
   * Get name of application.
   * @return name of application
   */
  public String getAppName() {
    return m_appName;
  }

  /**
   * Get application type.
   * @return application type. One of:
   * <ul>
   * <li>{@link #SINGLE_DOC}
   * <li>{@link #MULTIPLE_DOC}
   * </ul>
   */
  public final int getAppType() {
    return m_appType;
  }

  /**
   * Get document template in list at input position.
   * @param index position of document template in list
   * @return document template in list at input position
   */
  public FDocTemplate getDocTemplate(int index) {
    return m_docTemplates.get(index);
  }

  /**
   * Retrieve a doc template by its ID.
   * @param docTemplateID ID of doc template to search
   * @return first doc template with given ID, null if none
   */
  public FDocTemplate getDocTemplateByID(String docTemplateID) {
    for (FDocTemplate dt : m_docTemplates) {
      // The ID passed in must not be null; this call dereferences it.
      if (docTemplateID.equals(dt.getID()))
        return dt;
    }
    // If the doc template is not found, return null
    return null;
  }

  /**
   * Retrieve a doc template by the class.
   * @param docTemplClass class of doc template to search
   * @return first doc template with given input class
   */
  public FDocTemplate getDocTemplateByClass(
      Class<? extends FDocTemplate> docTemplClass) {
    for (FDocTemplate dt : m_docTemplates) {
      if (dt.getClass() == docTemplClass)
        return dt;
    }
    return null;
  }

  /**
   * Get number of added document templates.
   * @return number of added document templates
   */
  public int getDocTemplateCount() {
    return m_docTemplates.size();
  }

  /**
   * Get list of added document templates.
   * @return list of added document templates
   */
  public List<FDocTemplate> getDocTemplateList() {
    return Collections.unmodifiableList(m_docTemplates);
  }

  /**
   * @param bClone if true, a modifiable copy of the list is returned
   * @return list of added document templates
   */
  public List<FDocTemplate> getDocTemplateList(boolean bClone) {
    if (bClone)
      return new ArrayList<FDocTemplate>(m_docTemplates);
    else
      return getDocTemplateList();
  }

  /**
   * Retrieve all doc templates with given input group.
   * @param group group of retrieved document templates
   * @return all doc templates with given input group
   */
  public FDocTemplate[] getDocTemplatesByGroup(FDocTemplateGroup group) {
    List<FDocTemplate> ret = new ArrayList<FDocTemplate>();
    for (FDocTemplate dt : m_docTemplates) {
      if (dt.getGroup() == group) {
        ret.add(dt);
      }
    }
    return ret.toArray(new FDocTemplate[ret.size()]);
  }

  /**
   * Get document templates that best match the input file type.
   * @param file
   * @return document templates with the highest match confidence
   */
  public FDocTemplate[] getDocTypeFromFile(File file) {
    List<FDocTemplate> retList = new ArrayList<FDocTemplate>();
    // Only templates with a positive confidence are kept. For example, confidences 2, 5, 5 and 1
    // give the two templates at 5, and all zeros give an empty array.
    int maxConfidence = 0;
    for (FDocTemplate dt : m_docTemplates) {
      int confidence = dt.matchDocType(file);
      if (confidence > IDocTypeMatcher.NO_MATCH) {
        if (confidence > maxConfidence) {
          // Increase max confidence found:
          retList.clear();
          maxConfidence = confidence;
        }
        if (confidence == maxConfidence) {
          retList.add(dt);
        }
      }
    }
    return retList.toArray(new FDocTemplate[retList.size()]);
  }

  /**
   * Get document instance at given position.
   * @param ind position of document to retrieve
   * @return document instance at given position
   */
  public FDocument getDocument(int ind) {
    if (ind >= 0 && ind < m_documents.size())
      return m_documents.get(ind);
    else
      return null;
  }

  /**
   * Get number of document available.
   * @return number of document available
   */
  public int getDocumentCount() {
    return m_documents.size();
  }

  /**
   * @param dt doc template of counted documents
   * @return number of documents
   */
  public int getDocumentCount(FDocTemplate dt) {
    int count = 0;
    for (FDocument doc : m_documents) {
      if (doc.getDocTemplate() == dt)
        count++;
    }
    return count;
  }

  /**
   * Get number of documents available for the given document template
   * @param docTemplateClass document template
   * @return number of documents available with the specificated document
   * template
   */
  public int getDocumentCount(Class<? extends FDocTemplate> docTemplateClass) {
    int count = 0;
    for (FDocument doc : m_documents) {
      // Every document must have a template here, since getClass() is called on it.
      if (doc.getDocTemplate().getClass() == docTemplateClass)
        count++;
    }
    return count;
  }

  /**
   * Get list of available documents.
   * @return list of available documents
   */
  public List<FDocument> getDocumentList() {
    return Collections.unmodifiableList(m_documents);
  }

  /**
   * Get documents for specified document template
   * @param dt document template of documents to retrieve
   * @return array of documents with specified document template
   */
  public FDocument[] getDocuments(FDocTemplate dt) {
    List<FDocument> v = new ArrayList<FDocument>(m_documents.size());
    for (final FDocument doc : m_documents) {
      if (doc.getDocTemplate() == dt)
        v.add(doc);
    }
    return v.toArray(new FDocument[v.size()]);
  }

  /**
   * Return a list of documents with the specified file
   * @param file
   * @return array of FDocument objects
   */
  public FDocument[] getDocumentsWithFile(File file) {
    List<FDocument> ret = new ArrayList<FDocument>();
    for (final FDocument doc : m_documents) {
      File docFile = doc.getFile();
      if (docFile != null) {
        if (docFile.equals(file))
          ret.add(doc);
      }
    }
    return ret.toArray(new FDocument[ret.size()]);
  }

  /**
   * Get if a document is already opened.
   * @param file document to test
   * @param dt document template of opened
   * @return document with specified path if exists document with input path;
   * null otherwise
   */
  public FDocument getDocumentWithFile(File file, FDocTemplate dt) {
    FDocument[] docs = getDocumentsWithFile(file);
    for (int ii = 0; ii < docs.length; ii++) {
      if (docs[ii].getDocTemplate() == dt)
        return docs[ii];
    }
    return null;
  }

  /**
   * Get reference to main frame window.
   * @return reference to main frame window
   */
  public FMainFrameWnd getMainFrame() {
    return m_mainFrame;
  }

  /**
   * Get main frame window title.
   * @return main frame window title
   */
  public String getMainFrameTitle() {
    return m_mainFrameTitle;
  }

  /**
   * Get preferences
   * @return preferences node of the application
   */
  public Preferences getPreferences() {
    if (m_preferences == null) {
      if (getAppName() == null)
        throw new IllegalStateException("No application name assigned!");
      // The preferences node is created once and keyed by the application name. Renaming the
      // application after the first call has no effect on the node already returned.
      m_preferences = Preferences.userRoot().node(PREF_ROOT + getAppName());
    }
    return m_preferences;
  }

  /**
   * Obtain the skin to use while initializing the skin manager.
   * Subclasses can redefine method to specify a skin; default implemention
   * returns first available skin.
   * @return class name of the skin to use
   */
  protected String getSkinClassName() {
    // This throws if no skin is installed.
    return SkinManager.getInstance().getSkinInfos()[0].getSkinClassName();
  }

  /**
   * Get reference to application splash shown while loading it.
   * @return reference to application splash shown while loading it
   */
  public SplashScreen getSplashScreen() {
    return m_splash;
  }

  /**
   * Test if exist active document views.
   * @return true if there are active document view, false otherwise
   */
  boolean hasActiveDocumentViews() {
    if (m_activeDocViews == null || m_activeDocViews.isEmpty())
      return false;
    else
      return true;
  }

  /**
   * This function is called from {@link #run} method, and must
   * contain all initialization steps to perform during application start-up.
   * @return true if application can start with correctly. If false is
   * returned, the application will be not run.
   */
  protected abstract boolean initInstance();

  /**
   * Return if filename calls checking for open document before opening a new
   * document from file.
   * @return if filename calls checking for open document before opening a new
   * document from file
   */
  public boolean isCheckOpenExisting() {
    return m_checkOpenExisting;
  }

  /**
   * Test if document template grouping is enabled (more than one doc
   * template group exists).
   * @return true if document template grouping is enabled, false otherwise
   */
  boolean isDocTemplateGroupingEnabled() {
    // Grouping counts as enabled only with at least two groups.
    if (FDocTemplateGroup.getGroupCount() > 1)
      return true;
    else
      return false;
  }

  /**
   * Test if a message box is used for prompting the user for different
   * doc templates when opening/saving documents.
   * @return true if a message box is used for prompting the user for different
   * doc templates when opening/saving documents, false otherwise
   */
  public boolean isDocTemplateSelectorEnabled() {
    return m_bUseDocTemplateSelector;
  }

  /**
   * Utility function to create new document.
   * @param title name of title
   * @param dt reference to new document template
   * @return new document of given document template
   * @throws ApplicationException 
   */
  public FDocument newDocument(String title, FDocTemplate dt) throws ApplicationException {
    NewDocumentDelegate d = new NewDocumentDelegate();
    try {
      return (d.newDocument(title, dt));
    } catch (NewDocumentDelegateException e) {
      throw new ApplicationException(e.getMessage(), e.getCause());
    }
  }

  /**
   * Notify to all active document observers that selected document has been
   * modified.
   * @param doc rifeirment to selected document
   * @param caller document view notifying changes (can be null if it is not a
   * view)
   */
  void notifyActiveDocumentViews(FDocument doc, Object caller) {
    for (IActiveDocumentView view : m_activeDocViews) {
      view.updateView(doc, caller);
    }
  }

  /**
   * Executed when a close document action is requested for closing all
   * opened documents.
   * Subclasses can overriding method to add some custom functionality before 
   * closing all documents.<br>
   * <b>Remark:</b> Default implementation calls {@link #closeAllDocuments}.
   * @return false if an error occurred, true otherwise
   */
  public boolean onCloseAllDocuments() {
    try {
      closeAllDocuments();
      return true;
    } catch (ApplicationException e) {
      e.printStackTrace();
      showError(e);
      return false;
    }
  }

  /**
   * Executed when a close document action is requested for closing the 
   * active document.
   * Subclasses can overriding this function to add some custom functionality 
   * before closing the active document.
   * <b>Remark:</b> Default implementation calls {@link #closeActiveDocument()}.
   * @return false if an error occurred, true otherwise
   */
  public boolean onCloseDocument() {
    try {
      closeActiveDocument();
      return true;
    } catch (ApplicationException e) {
      e.printStackTrace();
      showError(e);
      return false;
    }
  }


  /**
   * Executed when a close other documents action is requested for closing 
   * all documents except for the active one.<br>
   * Subclasses can overriding this function to add some custom functionality 
   * before closing all the other documents.
   * <b>Remark:</b> Default implementation calls {@link #closeOtherDocuments()}.
   * @return false if an error occurred, true otherwise
   */
  public boolean onCloseOtherDocuments() {
    try {
      closeOtherDocuments();
      return true;
    } catch (ApplicationException e) {
      e.printStackTrace();
      showError(e);
      return false;
    }
  }

  /**
   * Method executed while exiting from application.
   * Subclasses can overriding method to do some specific actions (such as 
   * saving some preferences or settings) when exiting the application.
   * @return true if application can be closed, false otherwise (in this case
   * the application will be not closed)
   */
  public boolean onExitApp() {
    return true;
  }

  /**
   * Executed when idle event is processed, at the end of processOnIdleEvent().
   * Subclasses can redefine method to perform some action when there are no
   * application tasks.<br>
   * Default implementation does nothing.
   * @see #processOnIdleEvent()
   */
  protected void onIdle() {
  }

  /**
   * Executed when creating a new document, or when action New is invoked.
   * Subclasses can overriding this function to add some custom functionality
   * before a new document is created.
   * <b>Remark:</b> Default implementation calls {@link #newDocument(String, FDocTemplate)}.
   * @return false if an error occurred, true otherwise
   * @see #onNewDocument(FDocTemplate)
   */
  public boolean onNewDocument() {
    try {
      // Null title and template are passed to the delegate, which decides how to choose them.
      newDocument(null, null);
      return true;
    } catch (ApplicationException e) {
      e.printStackTrace();
      showError(e);
      return false;
    }
  }
  
  /**
   * Executed when creating a new document with the given document template, 
   * or when action New is invoked with the given document template.
   * Subclasses can overriding this function to add some custom functionality
   * before a new document is created.
   * <b>Remark:</b> Default implementation calls {@link #newDocument(String, FDocTemplate)}.
   * @return false if an error occurred, true otherwise
   * @see #onNewDocument()
   */
  public boolean onNewDocument(FDocTemplate dt) {
    try {
      newDocument(null, dt);
      return true;
    } catch (ApplicationException e) {
      e.printStackTrace();
      showError(e);
      return false;
    }
  }

  /**
   * Executed when an open document action is requested.
   * Subclasses can overriding this function to add some custom functionality
   * before opening a new document.
   * <b>Remark: </b> Default implementation calls {@link #openDocument()}.
   * @return false if an error occurred, true otherwise
   * @see #onOpenDocument(File)
   */
  public boolean onOpenDocument() {
    try {
      openDocument();
      return true;
    } catch (ApplicationException e) {
      e.printStackTrace();
      showError(e);
      return false;
    }
  }
  
  /**
   * Executed when an open document action is requested for the given file.
   * Subclasses can overriding this function to add some custom functionality
   * before opening a new document.
   * <b>Remark:</b> Default implementation calls {@link #openDocument(File)}.
   * @param file file of the document to open
   * @return false if an error occurred, true otherwise
   * @see #onOpenDocument()
   */
  public boolean onOpenDocument(File file) {
    try {
      getApplication().openDocument(file);
      return true;
    } catch (ApplicationException e) {
      e.printStackTrace();
      showError(e);
      return false;
    }
  }

  /**
   * Method called during initialization of application after the main 
   * frame is created and postInitialize() is executed.
   * @return false if the application should terminate
   */
  protected boolean onPostCreate() {
    return true;
  }

  /**
   * Executed when a save all documents action is requested.
   * Subclasses can overriding this function to add some custom functionality
   * before saving all documents.
   * <b>Remark:</b> Default implementation calls {@link #saveAllDocuments()}.
   * @return false if an error occurred, true otherwise
   */
  public boolean onSaveAllDocuments() {
    try {
      saveAllDocuments();
      return true;
    } catch (ApplicationException e) {
      e.printStackTrace();
      showError(e);
      return false;
    }
  }

  /**
   * Executed when a save document action is requested.<br>
   * Subclasses can overriding this function to add some custom functionality
   * before saving the active document.
   * <b>Remark:</b> Default implementation calls {@link #saveActiveDocument()}.
   * @return false if an error occurred, true otherwise
   * @see #onSaveDocumentAs()
   */
  public boolean onSaveDocument() {
    try {
      saveActiveDocument();
      return true;
    } catch (ApplicationException e) {
      e.printStackTrace();
      showError(e);
      return false;
    }
  }

  /**
   * Executed when a save document as action is requested.
   * Subclasses can overriding this function to add some custom functionality
   * before saving the active document as a new file.
   * <b>Remark:</b> Default implementation calls {@link #saveActiveDocumentAs()}.
   * @return false if an error occurred, true otherwise
   * @see #onSaveDocument()
   */
  public boolean onSaveDocumentAs() {
    try {
      saveActiveDocumentAs();
      return true;
    } catch (ApplicationException e) {
      e.printStackTrace();
      showError(e);
      return false;
    }
  }

  /**
   * Open a new document with a file selection dialog box. The MDI version of
   * this function will open a document of any given DocTemplate type.
   * <b>Remark:</b> Default implementation calls {@link #openDocument(FDocTemplate, File[])}.
   * @return doc reference to the new document; throws exception if error is
   * verified
   * @throws ApplicationException 
   */
  public FDocument openDocument() throws ApplicationException {
    // Null files make the delegate show a file chooser. Only the first of the opened documents is
    // returned.
    FDocument[] docs = openDocument(null, null);
    if (docs != null && docs.length > 0)
      return docs[0];
    else
      return null;
  }

  /**
   * Open a new document with a file selection dialog box. The MDI version of
   * this function will open a document of the given DocTemplate type.
   * <b>Remark:</b> Default implementation calls {@link #openDocument(FDocTemplate, File[])}.
   * @param dt
   * @return doc reference to the new document; throws exception if error
   * occurs
   * @throws ApplicationException 
   */
  public FDocument openDocument(FDocTemplate dt) throws ApplicationException {
    FDocument[] docs = openDocument(dt, null);
    if (docs != null && docs.length > 0)
      return docs[0];
    else
      return null;
  }

  /**
   * Open documents for the given files, or with a file selection dialog box
   * if no files are given.
   * @param dt document template, may be null
   * @param files files to open, may be null
   * @return opened documents
   * @throws ApplicationException 
   */
  public FDocument[] openDocument(FDocTemplate dt, File[] files) throws ApplicationException {
    OpenDocumentDelegate delegate = new OpenDocumentDelegate();
    try {
      return delegate.open(dt, files);
    } catch (OpenDocumentDelegateException e) {
      throw new ApplicationException(e.getMessage(), e.getCause());
    }
  }

  /**
   * Open given file for editing.
   * <b>Remark:</b> Default implementation calls {@link #openDocument(FDocTemplate, File[])}.
   * @param file file to open
   * @return first opened document, or null
   * @throws ApplicationException 
   */
  public FDocument openDocument(File file) throws ApplicationException {
    // Wraps the single file in a one-element array so that it goes through the same path as
    // multiple files.
    File[] files = new File[1];
    files[0] = file;
    FDocument[] docs = openDocument(null, files);
    if (docs != null && docs.length > 0)
      return docs[0];
    else
      return null;
  }

  /**
   * Executed after create(), and allows application to perform initializations
   * such as loading data or displaying initialized components.
   * @param pif feedback object to use while executing postInitialize()
   */
  protected void postInitialize(IPostInitializeFeedback pif) {
  }

  /**
   * Executes onActivateView() on the current active view and on the previous
   * one, if changed.
   */
  private void processActiveViews(FDocument activeDoc) {
    // Check if the document's active view has been changed from last call
    if (activeDoc == null) {
      if (m_lastActiveView != null) {
        Injector.createProxy(m_lastActiveView).onActivateView(false);
        m_lastActiveView = null;
      }

    } else {
      IView newView = activeDoc.getActiveView();
      if (newView != m_lastActiveView) {
        if (m_lastActiveView != null) {
          Injector.createProxy(m_lastActiveView).onActivateView(false);
        }
        m_lastActiveView = newView;
        if (newView != null) {
          Injector.createProxy(newView).onActivateView(true);
        }
      }
    }
  }

  /**
   * Executing global operations when the main window processes its idle event.
   * <br><b>Remarks:</b> The following operations are executed:
   * <ul>
   * <li>In {@link #doOnActivateDocument(FDocument, FDocument)} verified an
   *  document is activated and set active document of application</li>
   * <li>Processing of view activation and of dock bars</li>
   * </ul>
   * @see #onIdle()
   */
  protected void processOnIdleEvent() {
    FDocument newDoc = getActiveDocument();

    // Check if the active document was changed
    FDocument lastDoc = m_lastIdleActiveDocument;
    // The field is updated before doOnActivateDocument runs. Its reload prompt can close the
    // document and trigger this method again, which would otherwise see a stale active document.
    if (newDoc != m_lastIdleActiveDocument) {
      m_lastIdleActiveDocument = newDoc;
      doOnActivateDocument(newDoc, lastDoc);
    }

    processActiveViews(newDoc);

    if (m_mainFrame != null)
      m_mainFrame.processIdleEventForDockBars(newDoc, lastDoc);

    // Call onIdle implementation for inherited classes:
    onIdle();
  }

  /**
   * Prompt for document template information.
   * @param docTemplFilters array of document templates filtered to be
   * proposed in the message
   * @param firstSelected initially selected document template
   * @return FDocTemplate if default document template utility function is
   * enabled and the user validates the dialog box; null otherwise
   */
  public FDocTemplate promptForDocTemplate(FDocTemplate[] docTemplFilters,
      FDocTemplate firstSelected) {
    // When the selector is disabled this returns null without showing a dialog, so callers must
    // treat null as "no choice".
    if (!m_bUseDocTemplateSelector)
      return null;

    // Show dialog
    FDocTemplateSelector dts = new FDocTemplateSelector(
        Messages.getString("FApplication.docTemplateSelectorTitle"),
        isDocTemplateGroupingEnabled());
    dts.setShownDocTemplates(docTemplFilters);
    dts.setSelDocTemplate(firstSelected);
    if (dts.showDialog())
      return dts.getSelDocTemplate();
    return null;
  }

  /**
   * Remove listener for active document view interface observers
   * @param view listener to remove
   */
  public void removeActiveDocumentView(IActiveDocumentView view) {
    if (m_activeDocViews != null)
      m_activeDocViews.remove(view);
  }

  /**
   * Remove listener from application
   * @param l listener to remove
   */
  public void removeApplicationListener(IApplicationListener l) {
    if (m_appListeners != null)
      m_appListeners.remove(l);
  }

  /**
   * Remove document template from the list of added document templates
   * @param docTemplate document template to remove
   * @return true if the document template was successfully removed; false
   * otherwise
   */
  public boolean removeDocTemplate(final FDocTemplate docTemplate) {
    if (m_docTemplates.remove(docTemplate)) {
      fireApplicationListener(new IAppListenerFirer() {
        @Override
        public void fire(IApplicationListener l) {
          l.docTemplateRemoved(docTemplate);
        }
      });
      return true;
    }
    return false;
  }

  /**
   * Main method to start application.
   * @return Returns false if it fails to run; run is successfull otherwise.
   * @throws ApplicationException 
   */
  public final boolean run() throws ApplicationException {
    return run(null);
  }


  /** Value returned by run() */
  private boolean m_bRunReturnValue = true;
  
  /** The run exception (if any)*/
  private ApplicationException m_runAppException = null;
  
  /**
   * Main method to start application; waits until the application exits.
   * @param files paths of files to open after start-up, may be null
   * @return Returns false if it fails to run; run is successfull otherwise.
   * @throws ApplicationException 
   */
  public final boolean run(final String[] files) throws ApplicationException {
    // Create form on the EventDispatcher thread, and show it.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        // Any failure to start, whether doRun() returns false or throws, must wake the thread
        // blocked in run(String[]); otherwise that caller would wait forever.
        boolean exitApp = false;
        try {
          exitApp = !doRun(files);
          
        } catch (ApplicationException e) {
          e.printStackTrace();
          // The exception is stored rather than thrown, because it cannot cross from the event
          // thread; run(String[]) rethrows it once it wakes.
          m_runAppException = e;
          exitApp = true;
          
        } 
        if (exitApp) {
          if (m_splash != null)
            m_splash.hideSplash();
          //Notify application is exited
          synchronized (FApplication.this) {
            m_bRunReturnValue = false;
            FApplication.this.notifyAll();
          }
        }
      }
    });
    
    // Produce threads wait/notify mechanism:
    synchronized(this) {
      try {
        // The event thread may already have failed and called notifyAll before this thread reaches
        // wait(); testing the flags first avoids waiting forever in that case. Only a failed start
        // sets m_runAppException or clears m_bRunReturnValue, so this thread normally waits until
        // exitApp() or a failed doRun() calls notifyAll.
        if (m_bRunReturnValue && m_runAppException == null) {
          wait();
        }
        
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    
    System.out.println("Exit");
    if (m_runAppException != null)
      throw m_runAppException;
    return m_bRunReturnValue;
  }

  /**
   * Initializes the application and creates its main frame on the event
   * dispatcher thread.
   * @param files paths of files to open after start-up, may be null
   * @return false if the application must exit
   * @throws ApplicationException
   */
  private boolean doRun(String[] files) throws ApplicationException {
    
    m_splash = createSplash();
    if (m_splash != null)
      m_splash.showSplash(null, false);
    
    // Create action manager
    m_actionManager = createActionManager();

    // If initialization failed, then do not continue running
    try {
      // initInstance() runs inside the injector context so that fields it injects are available
      // during initialization. Any exception it throws is wrapped in ApplicationException, while a
      // false return quietly stops the start-up.
      boolean initInstance = Injector.runInjected(this, new Callable<Boolean>() {
        @Override
        public Boolean call() throws Exception {
          return initInstance();
        }
      }).booleanValue();
      if (!initInstance)
        return false;
      
    } catch (Exception e) {
      e.printStackTrace();
      throw new ApplicationException(e);
    }
    
    // Initialize skin manager
    try {
      // If the skin chosen by getSkinClassName() fails, the first installed skin is tried. If that
      // also fails, the original exception is reported, because the wrap uses e and not e1.
      SkinManager.getInstance().setSkin(getSkinClassName());
    } catch (Exception e) {
      e.printStackTrace();
      // Try and use the first installed sking:
      try {
        SkinManager.getInstance().setSkin(SkinManager.getInstance().getSkinInfos()[0].getSkinClassName());
      } catch (Exception e1) {
        e.printStackTrace();
        throw new ApplicationException(e);
      }
    }
    
    // Obtain the licence data.
    ILicence licence = Injector.runInjected(this, new Callable<ILicence>() {
      @Override
      public ILicence call() throws Exception {
        return createLicence();
      }
    });
    // Start-up stops with a message when no licence object exists, when it fails to load, or when
    // it has expired. The main frame is created only after the licence passes.
    if (licence != null && licence.loadLicence()) {
      // Check if licence has expired:
      if (!licence.isExpired()) {
        LicenceManager.getInstance().setLicence(licence);
      } else {
        JOptionPane.showMessageDialog(null, licence.getExpireMessage());
        return false;
      }
    } else {
      JOptionPane.showMessageDialog(null, Messages.getString("FApplication.licenceNotFoundError"));
      return false;
    }

    // If has a valid licence, then continues:
    m_mainFrame = createMainFrameWnd();
    // The splash is shown again with the new main frame as its owner.
    if (m_splash != null)
      m_splash.showSplash(m_mainFrame, false);

    m_mainFrame.setWndTitle(m_mainFrameTitle);
    try {
      m_mainFrame.create();
    } catch (MainFrameException e) {
      throw new ApplicationException(e.getMessage(), e.getCause());
    }

    // Enable file dropping
    enableFileDropping();

    // Set and execute postInitialize on injected context
    final IPostInitializeFeedback pif = m_splash == null ? null : new IPostInitializeFeedback() {
      @Override
      public void feedbackOperation(String description) {
        m_splash.setLoadingText(description);
      }
    };
    Injector.runInjected(this, new Runnable() {
      @Override
      public void run() {
        postInitialize(pif);
      }
    });

    boolean onPostCreate = Injector.runInjected(this, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        return onPostCreate();
      }
    }).booleanValue();
    
    
    // When onPostCreate() refuses, the frame that was already created is disposed and run()
    // returns false.
    if (!onPostCreate) {
      if (m_splash != null)
        m_splash.hideSplash();
      
      m_mainFrame.dispose();
      return false;
    }
    
    // Window closing is handled by the application, for example through exitApp(), so that unsaved
    // documents get their prompt; the frame does not close on its own.
    m_mainFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    m_actionManager.start();

    if (m_splash != null)
      m_splash.hideSplash();
    // Open files given from command line, if any:
    if (files != null) {
      // Each file named on the command line is opened separately; a failure shows an error and the
      // remaining files are still tried.
      for (int ii = 0; ii < files.length; ii++) {
        File file = new File(files[ii]);
        try {
          openDocument(file);
        } catch (ApplicationException e) {
          showError(e);
        }
      }
    }
    
    return true;
  }

  /**
   * Save the active document, if it is saveable.
   * @return true if document was actually saved, false otherwise
   * @throws ApplicationException 
   */
  public boolean saveActiveDocument() throws ApplicationException {
    FDocument doc = getActiveDocument();
    if (doc != null) {
      if (doc.isSaveable()) {
        try {
          return doc.save();
        } catch (DocumentException e) {
          e.printStackTrace();
          throw new ApplicationException(e);
        }
      }
    }
    return false;
  }

  /**
   * Executed when a save as active document action is requested.
   * @return true if document can be actually saved, false otherwise
   * @throws ApplicationException 
   */
  public boolean saveActiveDocumentAs() throws ApplicationException {
    // Get the active document
    FDocument doc = getActiveDocument();
    if (doc != null) {
      if (doc.isSaveable()) {
        try {
          return doc.saveAs();
        } catch (DocumentException e) {
          e.printStackTrace();
          throw new ApplicationException();
        }

      }
    }
    return false;
  }

  /**
   * Executed when a save all documents action is requested.
   * @return true if all documents were saved correctly, false if some errors
   * occured while saving.
   * @throws ApplicationException 
   */
  public boolean saveAllDocuments() throws ApplicationException {
    for (FDocument doc : m_documents) {
      if (doc.isSaveable() && doc.isModified()) {
        try {
          // The loop stops at the first save that returns false, and the later documents are not
          // saved. If a save throws, that document is activated first so that the user sees which
          // one failed.
          if (!doc.save()) {
            return false;
          }
        } catch (DocumentException e) {
          this.activateDocument(doc);
          e.printStackTrace();
          throw new ApplicationException();

        }
      }
    }
    return true;
  }

  /**
   * Executed when the passed document is being closed and needs to be saved
   * before closing it. If the document has not been modified, then nothing
   * will be done.
   * @param doc document to check/save
   * @return true if document closing was executed; otherwise false if the
   * user did not allow the document to be closed; for example if the user did
   * not allow document to be saved due to changes
   * @throws ApplicationException 
   */
  protected boolean saveIfChanged(FDocument doc) throws ApplicationException {

    boolean close = true;
    if (doc.isModified()) { 
      // Only YES and NO let the close go on. CANCEL, or closing the dialog, vetoes it. On YES, the
      // result of save() decides, so a cancelled save dialog also keeps the document open.
      final int ret = JOptionPane.showConfirmDialog(m_mainFrame, Messages.getString("FApplication.promptForSavingModifiedDocument", doc.getDocName()));
      switch (ret) {
        case JOptionPane.YES_OPTION:
          try {
            close = doc.save();
          } catch (DocumentException e) {
            e.printStackTrace();
            throw new ApplicationException(e);
          }
          break;
        case JOptionPane.NO_OPTION:
          close = true;
          break;
        default:
          return false;
      }
        
    }
    return close;
  }

  /**
   * Set name of application.
   * @param appName name of application
   */
  public void setAppName(String appName) {
    m_appName = appName;
  }

  /**
   * Set if filename calls must check for open document before opening a new
   * document from file.
   * @param check if filename calls must check for open document before opening
   * a new document from file
   */
  public void setCheckOpenExisting(boolean check) {
    m_checkOpenExisting = check;
  }

  /**
   * Set if a message box is used for prompting the user for different
   * doc templates when opening/saving documents.
   * @param bEnable true if a message box is used for prompting the user for
   * different doc templates when opening/saving documents, false otherwise
   */
  public void setDocTemplateSelectorEnabled(boolean bEnable) {
    m_bUseDocTemplateSelector = bEnable;
  }

  /**
   * Set type of application to use.
   * @param type type of application. Can be {@link #SINGLE_DOC} or {@link #MULTIPLE_DOC}
   */
  protected final void setDocType(int type) {
    m_appType = type;
  }

  /**
   * Set mainframe of given class to the main application.
   * @param mainFrameClass class of mainframe
   * @param title title of the mainframe window
   */
  protected void setMainFrameClass(Class<? extends FMainFrameWnd> mainFrameClass, String title) {
    m_mainFrameClass = mainFrameClass;
    m_mainFrameTitle = title;
  }

  /**
   * Show an error dialog over the main frame.
   * @param t error to show
   */
  public static void showError(Throwable t) {
    showError(getApplication().getMainFrame(), t);
  }

  /**
   * Show an error dialog.
   * @param parent parent component of the dialog
   * @param t error to show
   */
  public static void showError(java.awt.Component parent, Throwable t) {
    ErrorDialog.showError(parent, Messages.getString("FApplication.errorTitle"), t);
  }

  /**
   * Test if all views of the document can be closed.
   * @param doc
   */
  private boolean testOnCloseView(FDocument doc) {
    for (IView view : doc.getViews()) {
      // Every view is asked through its injector proxy. The first refusal stops the check, and no
      // view has been closed by then.
      if (!Injector.createProxy(view).onCloseView())
        return false;
    }
    return true;
  }

  /**
   * Update all documents
   */
  public void updateAllDocumentViews() {
    for (final FDocument doc : m_documents) {
      doc.updateAllViews(null);
    }
  }

  /**
   * Get injector context
   * @return injector context, created on first call
   */
  public Context getContext() {
    // The context is created lazily on first use and is not synchronized.
    if (m_context == null)
      m_context = new Context();
    return m_context;
  }
}
