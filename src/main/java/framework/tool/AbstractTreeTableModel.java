/*
 * Holds the root and the tree model listeners; subclasses give children, columns and values, and
 * call fireTreeStructureChanged after changing the tree. Editing does nothing here: cells report
 * not editable, and setValueAt and valueForPathChanged drop the value.
 */
package framework.tool;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Base of a tree table model: keeps the root and the listeners; cells are read only unless a
 * subclass says otherwise.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel {
	protected Object root;

	private EventListenerList m_listeners = new EventListenerList();

	public AbstractTreeTableModel(Object root) {
		this.root = root;
	}

	public Object getRoot() {
		return root;
	}

	public void addTreeModelListener(TreeModelListener l) {
		m_listeners.add(TreeModelListener.class, l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		m_listeners.remove(TreeModelListener.class, l);
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public boolean isCellEditable(Object node, int column) {
		return false;
	}

	public void setValueAt(Object aValue, Object node, int column) {
	}

	/**
	 * One event is shared by all listeners; getListeners returns an array, so a listener that
	 * removes itself while notified does not upset the loop.
	 */
	protected void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
		TreeModelEvent e = new TreeModelEvent(source, path, childIndices, children);
		for (TreeModelListener l : m_listeners.getListeners(TreeModelListener.class)) {
			l.treeStructureChanged(e);
		}
	}
}
