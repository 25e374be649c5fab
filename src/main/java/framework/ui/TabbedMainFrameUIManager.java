package framework.ui;

import framework.FDocument;
import framework.ui.exception.UIBuilderException;

import java.awt.Component;
import java.awt.Container;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * This main frame UI manager creates a tabbed pane for opened
 * document. Each opened document view group is represented by a tab.
 * Only one document view can be shown at a time. Obviously has no sense
 * use a main frame which can display a single document view with this
 * manager.
 */
public class TabbedMainFrameUIManager implements IMainFrameUIManager {
	private FSplittedTabbedPane m_tabPane = new FSplittedTabbedPane();
	/**
	 * The map is keyed by identity, so tab components with overridden equals still map to their
	 * own containers.
	 */
	private Map<Component, IDocViewUIContainer> m_componentMap = new IdentityHashMap<>();

	public boolean activateDocument (FDocument doc) {
		Component c = m_tabPane.getDocumentComponent(doc);
		if (c != null) {
			m_tabPane.setSelectedComponent(c);
			return true;
		}
		
		return false;
	}

	public boolean isCloseDocumentWhenLastViewIsClosed (FDocument doc) {
		// Documents stay open after their last view closes under this manager.
		return false;
	}

	public void createDocumentUIContainer (FDocument doc, IDocViewDescriptor dvBuilder) throws UIBuilderException {
		IDocViewUIContainer container = dvBuilder.createDocumentUIContainer(doc);
		if (container == null) {
			// NO_VIEW_TYPE means the document gets no tab and no map entry. SINGLE_VIEW_TYPE gets a
			// single-view container, and any other value gets a multiple-view container.
			switch (dvBuilder.getDocViewType()) {
			case IDocViewDescriptor.NO_VIEW_TYPE:
				// no view: nothing to show
				return;
				
			case IDocViewDescriptor.SINGLE_VIEW_TYPE:
				container = new SingleDocViewUIContainer();
				break;
				
			default:
				container = new MultipleDocViewUIContainer();
			}
		}
		
		Component c = container.getComponent();

		// The map entry and the tab are added together, and removeDocumentUIContainer drops both
		// together, so lookups by tab component stay consistent.
		m_componentMap.put(c, container);
		m_tabPane.addTab(doc, doc.getDocName(), c, doc.getDocTemplate().getUI().getIcon());
		m_tabPane.setSelectedComponent(c);
	}

	public Container createMainContainer () {
		return m_tabPane;
	}

	public FDocument getActiveDocument () {
		Component c = m_tabPane.getSelectedComponent();
		if (c != null)
			return m_tabPane.getComponentDocument(c);
		
		return null;
	}

	public IDocViewUIContainer getDocumentUIContainer (FDocument doc) throws UIBuilderException {
		// This returns null when the document has no tab, for example NO_VIEW_TYPE.
		return m_componentMap.get(m_tabPane.getDocumentComponent(doc));
	}

	public void removeDocumentUIContainer (FDocument doc) throws UIBuilderException {
		Component c = m_tabPane.getDocumentComponent(doc);
		if (c != null) {
			m_tabPane.removeTab(c);
			m_componentMap.remove(c);
		}
	}

	public void setDocumentNameTitle (FDocument doc, String title, Icon icon) {
		Component c = m_tabPane.getDocumentComponent(doc);
		if (c != null) {
			int index = m_tabPane.indexOfComponent(c);
			if (index >= 0) {
				m_tabPane.setTitleAt(index, title);
				m_tabPane.setIconAt(index, icon);
			}
			
			IDocViewUIContainer container = m_componentMap.get(c);
			// container is looked up without a null check, so every tab component must have a map
			// entry, which createDocumentUIContainer ensures.
			container.setDocumentNameTitle(doc, title, icon);
		}
	}
}
