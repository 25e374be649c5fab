package framework;

import framework.action.IAction;
import framework.di.Context;
import framework.exception.DocumentException;
import framework.ui.DefaultDocViewDescriptor;
import framework.ui.DefaultViewFactory;
import framework.ui.FChildFrameWnd;
import framework.ui.IComponentDecorator;
import framework.ui.IDocViewDescriptor;
import framework.ui.IViewFactory;
import framework.ui.NoViewDocViewBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JMenuBar;

/**
 *  Defines the relationship between a document, a frame window, and a view.
 */
public class FDocTemplate {

	public static final int DTS_DEFAULT = 0;

	public static final int DTS_ADD_FILENAME_TO_PATH = 0x01;

	public static final int DTS_DISABLE_BROWSE_BUTTON = 0x02;

	public static final int DTS_DONT_STORE_LAST_PATH = 0x04;

	public static final int DTS_DONT_PROMPT_FILE_OVERWRITING = 0x08;

	public static final int DTS_PROMPT_FOLDER_EXISTS = 0x10;

	public static final int DTS_DONT_PROMPT_NEW_FOLDER_CREATION = 0x20;

	public static final int DTS_DONT_USE_DEFAULT_EXTENSION = 0x40;

	public static final int DTS_DISABLE_FILENAME_TEXTFIELD = 0x80;

	public static final int DTS_HIDE_FILENAME_TEXTFIELD = 0x100;

	public static final int DTS_ALLOW_EMPTY_FILENAME = 0x200;

	private IDocumentFactory m_docFactory = null;

	private String m_newDocName = null;

	private String m_docDescription = null;

	/**
	 * Most setters below only take effect while the UI is a DefaultDocTemplateUI; after setUI with
	 * another implementation they silently do nothing.
	 */
	private IDocTemplateUI m_ui = new DefaultDocTemplateUI();

	/**
	 * Shared default group, created through the group registry when the class loads;
	 * FDocTemplateGroup.getAllGroups compares against this instance by identity to place it first.
	 */
	public static FDocTemplateGroup m_defaultGroup = FDocTemplateGroup
			.getGroup(Messages.getString("FDocTemplate.defaultDocTemplateGroupName")); //$NON-NLS-1$

	/**
	 * Every template starts in the default group until setGroup is called.
	 */
	private FDocTemplateGroup m_group = m_defaultGroup;

	private IDocTypeMatcher m_docTypeMatcher = new DefaultDocTypeMatcher();

	private List<IAction> m_actions = new ArrayList<IAction>();

	private List<IActiveDocumentView> m_activeDocViews = new ArrayList<IActiveDocumentView>();

	protected String m_id = null;

	private IDocViewDescriptor m_docViewDescriptor;
	
	private Context m_context = null;

	/**
	 * Creates a template with the specified document factory and no view.
	 */
	public FDocTemplate(IDocumentFactory docFactory) {
		this(docFactory, new NoViewDocViewBuilder());
	}

	/**
	 * Creates a template with the specified document factory and IDocViewDescriptor.
     */
	public FDocTemplate(IDocumentFactory docFactory,
			IDocViewDescriptor docViewBuilder) {
		m_docFactory = docFactory;
		m_docViewDescriptor = docViewBuilder;
	}

	public FDocTemplate(Class<? extends FDocument> documentClass) {
		this(new DefaultDocumentFactory(documentClass));
	}

	public FDocTemplate(Class<? extends FDocument> documentClass, int viewType) {
		this(new DefaultDocumentFactory(documentClass), new DefaultDocViewDescriptor(viewType));
	}

	public FDocTemplate(Class<? extends FDocument> docClass,
			Class<? extends FChildFrameWnd> childFrmClass,
			Class<? extends IView> viewClass) {
		this(docClass, childFrmClass, viewClass, null);
	}

	public FDocTemplate(Class<? extends FDocument> docClass,
			Class<? extends FChildFrameWnd> childFrmClass,
			Class<? extends IView> viewClass, IComponentDecorator d) {
		this(new DefaultDocumentFactory(docClass), createDocViewBuilder(
				childFrmClass, viewClass, d));
	}

	private static IDocViewDescriptor createDocViewBuilder(
			Class<? extends FChildFrameWnd> childFrmClass,
			Class<? extends IView> viewClass, IComponentDecorator d) {

		if (viewClass == null) {
			return new NoViewDocViewBuilder();
		}

		// a single view without a child frame class, multiple views with one
		int type = childFrmClass == null ? IDocViewDescriptor.SINGLE_VIEW_TYPE : IDocViewDescriptor.MULTIPLE_VIEW_TYPE;

		return new DefaultDocViewDescriptor(type,
				new DefaultViewFactory(childFrmClass, viewClass, d));
	}

	/**
	 * Returns null when the factory is not a DefaultDocumentFactory, for example one passed to the
	 * IDocumentFactory constructor.
	 */
	public Class<? extends FDocument> getDocumentClass() {
		if (m_docFactory instanceof DefaultDocumentFactory) {
			return ((DefaultDocumentFactory) m_docFactory).getDocumentClass();
		}
		return null;
	}

	public IDocumentFactory getDocumentFactory() {
		return m_docFactory;
	}

	public IDocViewDescriptor getDocViewDescriptor() {
		return m_docViewDescriptor;
	}

	/**
	 * Creates a new document using document factory.
	 * 
	 * @return the new document
	 */
	public FDocument createNewDocument() throws DocumentException {

		// The factory may return null; in that case no template is attached and null is passed
		// back to the caller.
		FDocument doc = m_docFactory.createDocument();

		if (doc != null) {
			doc.setDocTemplate(this);
		}

		return doc;
	}

	/**
	 * Only answers when the descriptor is a DefaultDocViewDescriptor with exactly one
	 * DefaultViewFactory; with several factories or a custom descriptor the result is null.
	 */
	public Class<? extends FChildFrameWnd> getChildFrameClass() {
		if (m_docViewDescriptor instanceof DefaultDocViewDescriptor) {
			DefaultDocViewDescriptor b = (DefaultDocViewDescriptor) m_docViewDescriptor;
			IViewFactory[] viewFactories = b.getViewFactories();
			if (viewFactories != null && viewFactories.length == 1
					&& viewFactories[0] instanceof DefaultViewFactory) {
				DefaultViewFactory f = (DefaultViewFactory) viewFactories[0];
				return f.getChildFrameClass();
			}
		}

		return null;
	}

	public Class<? extends IView> getViewClass() {
		if (m_docViewDescriptor instanceof DefaultDocViewDescriptor) {
			DefaultDocViewDescriptor b = (DefaultDocViewDescriptor) m_docViewDescriptor;
			IViewFactory[] viewFactories = b.getViewFactories();
			if (viewFactories != null && viewFactories.length == 1
					&& viewFactories[0] instanceof DefaultViewFactory) {
				DefaultViewFactory f = (DefaultViewFactory) viewFactories[0];
				return f.getViewClass();
			}
		}
		
		return null;
	}

	/**
	 * Silently ignored unless the descriptor holds exactly one DefaultViewFactory, the same
	 * condition the getters use.
	 */
	public void setComponentDecorator(IComponentDecorator d) {
		if (m_docViewDescriptor instanceof DefaultDocViewDescriptor) {
			DefaultDocViewDescriptor b = (DefaultDocViewDescriptor) m_docViewDescriptor;
			IViewFactory[] viewFactories = b.getViewFactories();
			if (viewFactories != null && viewFactories.length == 1
					&& viewFactories[0] instanceof DefaultViewFactory) {
				DefaultViewFactory f = (DefaultViewFactory) viewFactories[0];
				f.setComponentDecorator(d);
			}
		}
	}

	public IComponentDecorator getComponentDecorator() {
		if (m_docViewDescriptor instanceof DefaultDocViewDescriptor) {
			DefaultDocViewDescriptor b = (DefaultDocViewDescriptor) m_docViewDescriptor;
			IViewFactory[] viewFactories = b.getViewFactories();
			if (viewFactories != null && viewFactories.length == 1
					&& viewFactories[0] instanceof DefaultViewFactory) {
				DefaultViewFactory f = (DefaultViewFactory) viewFactories[0];
				return f.getComponentDecorator();
			}
		}
		
		return null;
	}

	/**
	 * Set the file filter list.
	 * 
	 * filter description is the name of the filter show in the combo file type
	 * under save as dialog filter extensions is the list of the extensions
	 * separated by , associated with this filter (i.e. *extension1,*extension2)
	 * 
	 * @param fileTypes
	 *            an String array containing the documents file filters spec
	 *            (odd string is the file filter description and even string is
	 *            the extension file filter)
	 */
	public void setFileTypes(String[] fileTypes) {
		if (m_ui instanceof DefaultDocTemplateUI) {
			((DefaultDocTemplateUI) m_ui).setFileTypes(fileTypes);
		}
	}

	/**
	 * Get the list of the available filter extensions.
	 * 
	 * @return an String array containing the documents file filters spec (odd
	 *         string is the file filter description and even string is the
	 *         extension file filter), or an empty array if file filter list is
	 *         not used
	 */
	public String[] getFileTypes() {
		if (m_ui instanceof DefaultDocTemplateUI) {
			String[] ret = ((DefaultDocTemplateUI) m_ui).getFileTypes();
			if (ret != null) {
				return ret;
			}
		}
		// An empty array rather than null, so callers can iterate without a check.
		return new String[0];
	}

	/**
	 * Get the count of file filters
	 * 
	 * @return the number of filter extensions associated with this document
	 *         template
	 */
	public int getFileTypesCount() {
		if (m_ui instanceof DefaultDocTemplateUI) {
			String[] ret = ((DefaultDocTemplateUI) m_ui).getFileTypes();
			if (ret != null) {
				// Entries come in description and extension pairs, so 6 strings give 3 filters; an
				// odd trailing string is not counted.
				return ret.length / 2;
			}
		}

		return 0;
	}

	/**
	 * Returns the extension list of the file filter given its index.
	 * 
	 * @param fileTypeIndex
	 *            the index of the filter.
	 * @return the extension list, or null if no file filter list is available.
	 */
	public String[] getExtensionsOf(int fileTypeIndex) {
		if (m_ui instanceof DefaultDocTemplateUI) {
			String[] ret = ((DefaultDocTemplateUI) m_ui).getFileTypes();
			if (ret != null) {
				// The extension string of pair n sits at index 2n+1, so index 1 reads element 3;
				// "*a,*b" splits into two entries. An index at or past the pair count throws
				// ArrayIndexOutOfBoundsException.
				return ret[fileTypeIndex * 2 + 1].split(","); //$NON-NLS-1$
			}
		}
		return null;
	}

	/**
	 * Set the document type matcher to use.
	 */
	public void setDocTypeMatcher(IDocTypeMatcher tm) {
		m_docTypeMatcher = tm;
	}

	/**
	 * Get the document type matcher.
	 */
	public IDocTypeMatcher getDocTypeMatcher() {
		return m_docTypeMatcher;
	}

	/**
	 * Tries to match the specified file with the document type matcher.
	 */
	public int matchDocType(File file) {
		IDocTypeMatcher matcher = getDocTypeMatcher();
		if (matcher != null) {
			return matcher.matchDocType(this, file);
		}
		// NO_MATCH is returned when no matcher is set.
		return IDocTypeMatcher.NO_MATCH;
	}

	/**
	 * Sets document name to be used on the new document creation.
	 */
	public void setNewDocumentName(String newDocName) {
		m_newDocName = newDocName;
	}

	/**
	 * Returns the document name to be used on the new document creation.
	 */
	public String getNewDocumentName() {
		String ret;
		if (m_newDocName == null) {
			ret = Messages.getString("FDocTemplate.defaultNewDocumentName"); //$NON-NLS-1$
		} else {
			ret = m_newDocName;
		}
		// The suffix is the number of open documents plus one, so with two documents open the
		// result ends in 3; names may repeat after documents are closed.
		return ret + (FApplication.getApplication().getDocumentCount() + 1);
	}

	/**
	 * Sets document icon.
	 */
	public void setIcon(Icon icon) {
		if (m_ui != null && m_ui instanceof DefaultDocTemplateUI) {
			((DefaultDocTemplateUI) m_ui).setIcon(icon);
		}
	}

	/**
	 * Returns document icon.
	 */
	public Icon getIcon() {
		// Unlike the setters, this and the other getters that delegate to m_ui assume it is
		// non-null and throw NullPointerException after setUI(null).
		return m_ui.getIcon();
	}

	/**
	 * Sets doc template description.
	 */
	public void setDocTemplateName(String descr) {
		m_docDescription = descr;
	}

	/**
	 * Returns doc template description. If doc template name has not been set,
	 * it returns the filter list names.
	 */
	public String getDocTemplateName() {
		return m_docDescription != null ? m_docDescription
				: getDefaultDescription();
	}

	protected String getDefaultDescription() {
		IFileFilter ffs[] = getUI().getFileFilters();
		String ret;
		// With no filters a localized placeholder name is used; otherwise filter names are joined
		// with ", ".
		if (ffs == null || ffs.length == 0) {
			ret = Messages.getString("FDocTemplate.noNameFileType"); //$NON-NLS-1$
		} else {
			StringBuffer sb = new StringBuffer();
			for (int ii = 0; ii < ffs.length; ii++) {
				if (ii > 0) {
					sb.append(", "); //$NON-NLS-1$
				}
				sb.append(ffs[ii].getName());
			}
			ret = sb.toString();
		}
		return ret;
	}

	/**
	 * Get the index in the doc template list.
	 */
	public int getDocTemplateIndex() {
		// Returns -1 when this template is not registered in the application's list.
		return FApplication.getApplication().getDocTemplateList().indexOf(this);
	}

	/**
	 * Sets the menu bar.
	 */
	public void setMenuBar(final JMenuBar menuBar) {
		// The same JMenuBar instance is returned on every build, so all frames of this template
		// share one menu bar.
		if (m_ui != null && m_ui instanceof DefaultDocTemplateUI) {
			((DefaultDocTemplateUI) m_ui)
					.setMenuBarBuilder(new IMenuBarBuilder() {

						@Override
						public JMenuBar buildMenuBar() {
							return menuBar;
						}
					});
		}
	}

	/**
	 * Returns the menu bar associated to this document.
	 */
	public JMenuBar getMenuBar() {
		return m_ui.getMenuBar();
	}

	public void showInDocTemplateSelector(boolean bShow) {
		if (m_ui != null && m_ui instanceof DefaultDocTemplateUI) {
			((DefaultDocTemplateUI) m_ui).setShownInDocTemplateSelector(bShow);
		}
	}

	/**
	 * Let to set the case when the filename is mandatory, this is the case when
	 * it is not possible to store the document in a single simple file but many
	 * files are involved.
	 * 
	 * @param suggestedName
	 *            the default name to assign to the filename field.
	 * @param basePath
	 *            the suggested path
	 * @param flags
	 *            the flags to apply, see DTS_ flags.
	 */
	public void setFileNameMandatory(String suggestedName, String basePath,
			int flags) {
		// Calling this always switches the mandatory flag on; there is no matching call here that
		// switches it off.
		if (m_ui != null && m_ui instanceof DefaultDocTemplateUI) {
			DefaultDocTemplateUI ui = (DefaultDocTemplateUI) m_ui;
			ui.setFileNameMandatory(true);
			ui.setSuggestedFileName(suggestedName);
			ui.setBasePath(basePath);
			ui.setFileFlags(flags);
		}
	}

	/**
	 * Sets the ui elements of the template.
	 */
	public void setUI(IDocTemplateUI dtUI) {
		m_ui = dtUI;
	}

	/**
	 * Returns the ui elements of the template.
	 */
	public IDocTemplateUI getUI() {
		return m_ui;
	}

	/**
	 * Let to set if the template must be used by the file chooser or not.
	 */
	public void showInFileChooser(boolean bShow) {
		if (m_ui != null && m_ui instanceof DefaultDocTemplateUI) {
			((DefaultDocTemplateUI) m_ui).setShownInFileChooser(bShow);
		}
	}

	public boolean isShownInDocTemplateSelector() {
		return m_ui.isShownInDocTemplateSelector();
	}

	public boolean isShownInFileChooser() {
		return m_ui.isShownInFileChooser();
	}

	public boolean isFileNameMandatory() {
		return m_ui.isFileNameMandatory();
	}

	/**
	 * Sets the new document group. Document group are used to classify
	 * document templates.
	 */
	public void setGroup(FDocTemplateGroup group) {
		m_group = group;
	}

	/**
	 * Returns the new document group.
	 */
	public FDocTemplateGroup getGroup() {
		return m_group;
	}

	/**
	 * Add an action. Action added at the document level (the document editor)
	 * will be removed from the global context, in other word if an action is
	 * added here, it is removed from the global action map.
	 * 
	 * @param action
	 *            the action to add
	 * 
	 * @see FActionManager#removeAction(IAction)
	 */
	public void addAction(IAction action) {
		// Removal from the global actions happens before the local add; the action is not put back
		// in the global map by removeAction.
		FActionManager.removeAction(action);
		// No duplicate check: adding the same action twice stores it twice.
		m_actions.add(action);
	}

	/**
	 * Remove an action.
	 */
	public void removeAction(IAction action) {
		m_actions.remove(action);
	}

	/**
	 * Adds an array of action. See
	 * {@link #addAction(IAction)}
	 * 
	 * @param actions
	 *            the actions to add
	 */
	public void addActions(IAction[] actions) {
		// A null array throws NullPointerException; null elements are passed on to addAction.
		for (int ii = 0; ii < actions.length; ii++) {
			addAction(actions[ii]);
		}
	}

	/**
	 * Returns the list of actions added with this doc template
	 * 
	 * @return a list of IAction objects
	 */
	public List<IAction> getActions() {
		// A read-only view that reflects later additions and removals.
		return Collections.unmodifiableList(m_actions);
	}

	/**
	 * Return the actions iterator
	 */
	public Iterator<IAction> actionIterator() {
		// Unlike getActions, this iterator supports remove and changes the template's own list.
		return m_actions.iterator();
	}

	/**
	 * Add an active view (IActiveDocumentView). When a document is activated
	 * the view is activated too and when it is deactivated the view is
	 * deactivated too.
	 */
	public void addActiveDocumentView(IActiveDocumentView view) {
		m_activeDocViews.add(view);
	}

	/**
	 * Removes an active view.
	 */
	public void removeActiveDocumentView(IActiveDocumentView view) {
		m_activeDocViews.remove(view);
	}

	/**
	 * Views are notified in the order they were added; adding or removing a view during the loop
	 * throws ConcurrentModificationException.
	 */
	void notifyActiveDocumentViews(FDocument doc, Object caller) {
		for (IActiveDocumentView view : m_activeDocViews) {
			view.updateView(doc, caller);
		}
	}

	void activateActiveDocumentViews(FDocument doc) {
		for (IActiveDocumentView view : m_activeDocViews) {
			view.activate(doc);
		}
	}

	void deactivateActiveDocumentViews(FDocument doc) {
		for (IActiveDocumentView view : m_activeDocViews) {
			view.deactivate(doc);
		}
	}

	boolean hasActiveDocumentViews() {
		return !m_activeDocViews.isEmpty();
	}

	public void setID(String id) {
		m_id = id;
	}

	public String getID() {
		return m_id;
	}
	
	public boolean isShownInNewShortcuts() {
		return m_ui.isShownInNewShortcuts();
	}
	
	public void showInNewShortcuts(boolean showInNewShortcut){
		if (m_ui != null && m_ui instanceof DefaultDocTemplateUI) {
			((DefaultDocTemplateUI) m_ui).setShownInNewShortcuts(showInNewShortcut);
		}
	}
	
	public Context getContext(){
		// Created lazily on first request and kept for the life of the template; not synchronized,
		// so concurrent first calls may create separate contexts.
		if (m_context == null){
			m_context = new Context(); 
		}
		return m_context;
	}

}
