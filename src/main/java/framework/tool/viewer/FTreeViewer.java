/*
 * A JTree over a source whose children come from a content provider. A label provider supplies
 * text, icons and tooltips, a style provider supplies fonts and colours, and an updater allows
 * in-place editing. Optional checkboxes have three states (checked, unchecked, partial) kept in a
 * CheckedElementsManager keyed by element. The cell renderer combines these: it asks the label
 * provider for an icon, wraps it in a checkbox decorator showing the manager's state, then applies
 * styling. With auto-check on, checking an element also sets its descendants and recomputes every
 * ancestor along each path to it. Setting a new source clears all checks, and reload keeps
 * expanded branches open.
 */
package framework.tool.viewer;

import framework.tool.TreeRowHighlighter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class FTreeViewer extends JTree implements IViewer, ICheckable, IStyleable, IUpdateable {
	private IContentProvider m_cp;
	private ILabelProvider m_lp;

	// Check state provider
	private ICheckBoxProvider m_cbp;
	
	private IStyleProvider m_sp;
	
	private static class NullSource {
		@Override
		public String toString() {
			return "";
		}
	}

	/**
	 * A null updater means editing is off; setContentUpdater keeps the JTree editable flag in step
	 * with it.
	 */
	private IContentUpdater m_cu = null;
	private Object m_source;
	private CheckedElementsManager m_checkManager = new CheckedElementsManager();
	/**
	 * Off by default: checking an element then touches only that element and fires its event at
	 * once.
	 */
	private boolean m_bAutoCheckChildren = false;

	public FTreeViewer() {
		this(null, null, null, null);
	}

	public FTreeViewer(Object source) {
		this(source, null, null, null);
	}

	public FTreeViewer(Object source, IContentProvider cp) {
		this(source, cp, null, null);
	}

	public FTreeViewer(Object source, IContentProvider cp, ILabelProvider lp) {
		this(source, cp, lp, null);
	}

	public FTreeViewer(Object source, IContentProvider cp, ILabelProvider lp, ICheckBoxProvider cbp) {
		this(source, cp, lp, cbp, null);
	}
	
	public FTreeViewer(Object source, IContentProvider cp, ILabelProvider lp, ICheckBoxProvider cbp, IStyleProvider sp) {
		m_cp = cp;
		m_lp = lp;
		m_cbp = cbp;
		m_sp = sp;
		// A null source becomes a placeholder with no children, so getRoot never returns null.
		m_source = source != null ? source : new NullSource();

		initialize();
	}

	private void initialize() {
		TreeRowHighlighter.sharedInstance().registerTree(this);
		// The model must be set before reload, because reload casts getModel() to TreeViewerModel
		// and the JTree's default model would fail that cast.
		this.setModel(new TreeViewerModel());
		this.setCellRenderer(new TreeViewerCellRenderer());
		ToolTipManager.sharedInstance().registerComponent(this);
		this.reload();
	}

	public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The expanded-text variant is used only when the provider implements
		// IStructuredLabelProvider. With no provider, JTree falls back to the value's toString,
		// which is empty for the placeholder.
		if (m_lp != null) {
			if ( expanded && m_lp instanceof IStructuredLabelProvider ) {
				return ((IStructuredLabelProvider)m_lp).getExpandedText(value);
			} else {
				return m_lp.getText(value);				
			}
		} else {
			return super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
		}
	}

	// Check states: UNCHECKED, CHECKED, or UNDETERMINATE when partially checked
	private void setParentCheckState( TreePath path ) {
		// Walks the ancestors from the direct parent up to the root (length - 2 skips the element
		// itself). Bottom-up order matters, because a grandparent reads the parent's state that
		// was just recomputed. Example: children CHECKED and UNCHECKED clear both flags, so the
		// parent becomes UNDETERMINATE. No events are fired for ancestors.
		Object[] elements = path.getPath();
		for( int ii = elements.length - 2; ii >= 0; --ii ) { // Skip self
			Object element = elements[ii];
			boolean bAllChecked = true;
			boolean bAllUnchecked = true;
			TreeViewerModel model = this.getMyModel();
			for( int jj = 0, childCount = model.getChildCount(element); jj < childCount; ++jj ) {
				int checkState = m_checkManager.getCheckState(model.getChild(element, jj));				
				// A partial child (UNDETERMINATE) makes the parent neither all checked nor all unchecked.
				if ( checkState != CheckedElementsManager.CHECKED ) {
					bAllChecked = false;
				}
				
				if ( checkState != CheckedElementsManager.UNCHECKED ) {
					bAllUnchecked = false;
				}
			}
			
			if ( bAllChecked == true ) {
				m_checkManager.setCheckState(this, element, CheckedElementsManager.CHECKED, false);
			} else if ( bAllUnchecked == true ) {
				m_checkManager.setCheckState(this, element, CheckedElementsManager.UNCHECKED, false);
			} else {
				m_checkManager.setCheckState(this, element, CheckedElementsManager.UNDETERMINATE, false);				
			}
		}		
	}
	
	// Implement from IViewer
	public Object getSource() {
		if (m_source instanceof NullSource) {
			return null;
		} else {
			return m_source;
		}
	}

	public void setSource(Object source) {
		if (source != m_source) {
			m_source = source != null ? source : new NullSource();
			// Checks are cleared before the reload because the stored states refer to elements of
			// the old source.
			m_checkManager.uncheckAll(this, true);
			this.reload();
		}
	}

	public IContentProvider getContentProvider() {
		return m_cp;
	}

	public void setContentProvider(IContentProvider cp) {
		// Unlike setSource, this keeps the existing check states.
		m_cp = cp;
		this.reload();
	}

	public ILabelProvider getLabelProvider() {
		return m_lp;
	}

	public void setLabelProvider(ILabelProvider lp) {
		m_lp = lp;
		this.revalidate();
		this.repaint();
	}

	// Implement from IUpdateable
	public void setContentUpdater(IContentUpdater cu) {
		m_cu = cu;
		// A present updater turns on JTree editing, and isPathEditable then asks it about each
		// node.
		this.setEditable(cu != null);
	}

	public IContentUpdater getContentUpdater() {
		return m_cu;
	}

	// Implement from ICheckable 
	public ICheckBoxProvider getCheckBoxProvider() {
		return m_cbp;
	}
	
	public void setCheckBoxProvider(ICheckBoxProvider cbp) {
		m_cbp = cbp;
		this.revalidate();
		this.repaint();
	}
	
	// Implement from IStyleable
	public IStyleProvider getStyleProvider() {
		return m_sp;
	}
	
	public void setStyleProvider(IStyleProvider sp) {
		m_sp = sp;
		this.revalidate();
		this.repaint();
	}
	
	public int getCheckedCount() {
		return m_checkManager.getElementCount();
	}

	public Object[] getCheckedElements() {
		return m_checkManager.getElements();
	}

	public boolean isPathEditable( TreePath path ) {
		if ( m_cu != null ) {
			return m_cu.isEditable(path.getLastPathComponent());
		} else {
			return super.isPathEditable(path);
		}
	}

	public void collapseAll() {
		// Fires a root structure change without re-expanding the saved paths, unlike reload, so
		// every branch closes.
		this.getMyModel().reload();
	}
	
	public Object[] getCheckedLeafElements() {
		// Leaf status is evaluated now through the provider, so an element counts as a leaf only
		// if it has no children at call time.
		Object[] elements = m_checkManager.getElements();
		List<Object> ret = new ArrayList<Object>(elements.length );
		for( int ii = 0; ii < elements.length; ++ii ) {
			if ( this.getMyModel().isLeaf(elements[ii])) {
				ret.add(elements[ii]);				
			}
		}
		
		return ret.toArray(new Object[ret.size()]);
	}

	public boolean isElementChecked(Object element) {
		// A partially checked element (UNDETERMINATE) also counts as checked.
		if ( m_checkManager.getCheckState(element) != CheckedElementsManager.UNCHECKED ) { 
			return true;
		} else {
			return false;
		}
	}

	public void setElementChecked(Object element, boolean bChecked) {
		// Elements without a checkbox are ignored apart from the repaint. In auto mode,
		// descendants are set silently, then ancestors are fixed on every path where the element
		// occurs (it may sit under several parents), and a single event is fired for the element
		// itself.
		if ( m_cbp != null && m_cbp.hasCheckBox(element) ) {
			if ( m_bAutoCheckChildren == true ) {
				this.setElementAndChildrenCheckedImpl(element, bChecked);
				TreePath[] paths = this.getMyModel().getPathsForElement(element);
				for( int ii = 0; ii < paths.length; ++ii ) {
					this.setParentCheckState(paths[ii]);
				}
				this.fireCheckableListenerEvent(element);
			} else {
				this.setElementCheckedImpl(element, bChecked, true);				
			}
		}

		this.repaint();
	}

	private void setElementCheckedImpl(Object element, boolean bChecked, boolean fireEvent) {
		m_checkManager.setCheckState(this, element, bChecked ? CheckedElementsManager.CHECKED : CheckedElementsManager.UNCHECKED, fireEvent);
	}

	/**
	 * Cascades down only; ancestor states are not recomputed and no event is fired.
	 */
	public void setElementAndChildrenChecked( Object element, boolean bChecked) {
		this.setElementAndChildrenCheckedImpl(element, bChecked);
		this.repaint();
	}
	
	private void setElementAndChildrenCheckedImpl(Object element, boolean bChecked) {
		// An element without a checkbox keeps its state, but its children are still visited.
		// Recursion has no visited set, so the provider's structure must be finite and acyclic.
		if ( m_cbp != null && m_cbp.hasCheckBox(element) ) {
			this.setElementCheckedImpl(element, bChecked, false);
		}	

		// recurse into children
		TreeViewerModel model = this.getMyModel();
		int count = model.getChildCount(element);
		for (int ii = 0; ii < count; ++ii) {
			this.setElementAndChildrenCheckedImpl(model.getChild(element, ii), bChecked);
		}
	}
	
	public void uncheckAll() {
		m_checkManager.uncheckAll(this, true);
		this.repaint();
	}

	public void reload() {
		// Saves expanded paths, reloads, then re-expands them; getExpandedDescendants returns null
		// when the root is collapsed.
		Enumeration<TreePath> e = this.getExpandedDescendants(new TreePath(this.getMyModel().getRoot()));
		List<TreePath> paths = new ArrayList<TreePath>();
		while (e != null && e.hasMoreElements()) {
			paths.add(e.nextElement());
		}

		this.getMyModel().reload();

		for (TreePath path : paths) {
			this.expandPath(path);
		}
	}

	public void setAutoCheckChildren( boolean bSet ) {
		m_bAutoCheckChildren = bSet;
	}
	
	public boolean isAutoCheckChildren() {
		return m_bAutoCheckChildren;
	}
	
	private TreeViewerModel getMyModel() {
		// Valid only while the TreeViewerModel installed by initialize is the tree's model;
		// calling setModel with another model would break this cast.
		return (TreeViewerModel) this.getModel();
	}

	public void addCheckableListener(ICheckableListener l) {
		m_checkManager.addCheckableListener(l);
	}

	public void removeCheckableListener(ICheckableListener l) {
		m_checkManager.removeCheckableListener(l);
	}
	
	public void fireCheckableListenerEvent(Object element) {
		m_checkManager.fireCheckableListenerEvent(this, element);
	}
	
	private class TreeViewerModel implements TreeModel {
		private List<TreeModelListener> m_listeners = new ArrayList<TreeModelListener>();

		public TreeViewerModel() {
		}

		/**
		 * One event is built lazily and shared by all listeners, and none is built when there are
		 * no listeners. It carries only the root path, so the whole tree is treated as changed.
		 */
		public void reload() {
			if (m_cp != null) {
				m_cp.sourceHasChanged();
			}

			TreeModelEvent evt = null;
			for (TreeModelListener l : m_listeners) {
				if (evt == null) {
					evt = new TreeModelEvent(this, new Object[] { m_source });
				}
				l.treeStructureChanged(evt);
			}
		}

		public void addTreeModelListener(TreeModelListener l) {
			m_listeners.add(l);
		}

		public Object getChild(Object parent, int index) {
			if (m_cp != null && !(parent instanceof NullSource)) {
				return m_cp.getChild(parent, index);
			}

			return null;
		}

		public int getChildCount(Object parent) {
			if (m_cp != null && !(parent instanceof NullSource)) {
				return m_cp.getChildrenCount(parent);
			}

			return 0;
		}

		/**
		 * Matches by identity, so a child equal to but distinct from the provider's object yields
		 * -1.
		 */
		public int getIndexOfChild(Object parent, Object child) {
			int count = this.getChildCount(parent);
			for (int ii = 0; ii < count; ++ii) {
				if (this.getChild(parent, ii) == child) {
					return ii;
				}
			}

			return -1;
		}

		public Object getRoot() {
			return m_source;
		}

		public boolean isLeaf(Object node) {
			if (this.getChildCount(node) == 0) {
				return true;
			} else {
				return false;
			}
		}

		public void removeTreeModelListener(TreeModelListener l) {
			m_listeners.remove(l);
		}

		/**
		 * JTree calls this when an edit finishes. The updater gets the parent element (null for
		 * the root), the edited element and the new value. No model event is fired, only a
		 * repaint, and with no updater the edit is discarded.
		 */
		public void valueForPathChanged(TreePath path, Object newValue) {
			if (m_cu != null) {
				TreePath parentPath = path.getParentPath();
				m_cu.updateContent(parentPath != null ? parentPath.getLastPathComponent() : null, path.getLastPathComponent(), newValue);
				FTreeViewer.this.repaint();
			}
		}

		/**
		 * Depth-first search over the whole tree collecting every path whose last node equals the
		 * element (equals, not identity), without descending below a match. For x under both a and
		 * b, the result is [root, a, x] and [root, b, x]. m_source is never null after
		 * construction, so only a missing provider gives an empty array.
		 */
		public TreePath[] getPathsForElement(Object element) {
			if (m_source != null && m_cp != null) {
				TreePath current = new TreePath(m_source);
				List<TreePath> paths = new ArrayList<TreePath>();
				findPath(paths, current, element);
				return paths.toArray(new TreePath[paths.size()]);
			}
			
			return new TreePath[0];
		}

		private void findPath(List<TreePath> paths, TreePath current, Object findWhat) {
			Object last = current.getLastPathComponent();
			if (last.equals(findWhat)) {
				paths.add(current);
				return;
			}

			int count = m_cp.getChildrenCount(last);
			for (int ii = 0; ii < count; ++ii) {
				this.findPath(paths, current.pathByAddingChild(m_cp.getChild(last, ii)), findWhat);
			}
		}
	}
	
	class TreeViewerCellRenderer extends DefaultTreeCellRenderer {
		/**
		 * One pixel of empty space above and below each row.
		 */
		private final Border BORDER = BorderFactory.createEmptyBorder(1, 0, 1, 0);
		private CheckBoxIconDecorator m_iconDecorator = null; 
		
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			// The superclass sets the text through the tree's convertValueToText and returns this
			// same reused component. Icon, border, tooltip and styling must therefore be set on
			// every call.
			DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			// after setText call
			Icon icon = null;
			if (m_lp != null) {
				if ( expanded && m_lp instanceof IStructuredLabelProvider ) {
					icon = ((IStructuredLabelProvider)m_lp).getExpandedIcon(value);
				} else {
					icon = m_lp.getIcon(value);
				}
				
				renderer.setToolTipText(m_lp.getToolTipText(value));
			} else {
				// Without a label provider, the leaf, open or closed icon chosen by the superclass
				// is kept.
				icon = renderer.getIcon();
			}
			
			if ( m_cbp != null && m_cbp.hasCheckBox(value) ) {
				// One decorator is created lazily and reconfigured for each cell, which works
				// because the renderer paints one cell at a time.
				if ( m_iconDecorator == null ) {
					m_iconDecorator = new CheckBoxIconDecorator();
				}
				m_iconDecorator.setDecorated(icon, m_checkManager.getCheckState(value));
				icon = m_iconDecorator;
			}
			
			renderer.setIcon(icon);
			renderer.setBorder(BORDER);
			
			// styling
			if ( m_sp != null ) {
				// The style provider gets the tree's font and the current colours as defaults.
				// Colours are applied only to unselected cells so that selection colours stay.
				renderer.setFont(m_sp.getFont(value, tree.getFont()));
				if (! sel ) {
					renderer.setBackground(m_sp.getBackground(value, renderer.getBackground()));
					renderer.setForeground (m_sp.getForeground(value, renderer.getForeground()));						
				}
			}

			return renderer;
		}
	}
}
