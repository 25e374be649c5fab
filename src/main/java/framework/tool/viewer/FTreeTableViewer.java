/*
 * Shows a tree-shaped source as a table whose rows are tree nodes, with one column for each
 * registered column descriptor. The inner model gets children from the content provider and gets
 * cell values, names, classes and tooltips from the descriptor list, which holds visibility flags.
 * The custom column model admits only columns whose descriptor is visible. Every change to the
 * column list or to visibility fires a table structure change so the table can rebuild its columns
 * through that filter. reload makes the provider refresh, then re-expands the paths that were open
 * before.
 */
package framework.tool.viewer;

import framework.tool.AbstractTreeTableModel;
import framework.tool.JTreeTable;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

public class FTreeTableViewer extends JTreeTable implements IViewer {
	private IContentProvider m_cp;
	private ILabelProvider m_lp;
	private Object m_source;

	/**
	 * Placeholder root used when the source is null, so the tree always has a non-null root; its
	 * empty toString renders blank, and the model treats it as having no children.
	 */
	private static class NullSource {
		@Override
		public String toString() {
			return "";
		}
	}

	/**
	 * Pairs a column with its current visibility and with the visibility it was created with,
	 * which restoreDefaultVisibility returns to.
	 */
	private static class ColumnData {
		private ITableViewerColumn column;
		private boolean visible;
		private boolean defaultVisibility;

		public ColumnData(ITableViewerColumn column, boolean visible) {
			this.column = column;
			this.visible = visible;
			defaultVisibility = visible;
		}

		public ITableViewerColumn getColumn() {
			return column;
		}

		public boolean isVisible() {
			return visible;
		}

		public void setVisible(boolean visible) {
			this.visible = visible;
		}

		public void restoreDefaultVisibility() {
			visible = defaultVisibility;
		}
	}

	private class TreeTableViewerModel extends AbstractTreeTableModel {

		public TreeTableViewerModel() {
			// The root given here is unused, because getRoot below always returns the viewer's
			// current m_source.
			super(null);
		}

		/**
		 * The provider is told first so it can refresh before listeners re-query it; the event has
		 * empty index and child arrays, so it covers the whole tree under the root.
		 */
		public void reload() {
			if (m_cp != null) {
				m_cp.sourceHasChanged();
			}

			this.fireTreeStructureChanged(this, new Object[] { m_source }, new int[0], new Object[0]);
		}

		@Override
		public Object getChild(Object parent, int index) {
			// A missing provider or the placeholder root both yield no children, so an empty
			// viewer never calls the provider.
			if (m_cp != null && !(parent instanceof NullSource)) {
				return m_cp.getChild(parent, index);
			}

			return null;
		}

		@Override
		public int getChildCount(Object parent) {
			if (m_cp != null && !(parent instanceof NullSource)) {
				return m_cp.getChildrenCount(parent);
			}

			return 0;
		}

		/**
		 * Scans children by identity (==), not equals, with one provider call per child; for
		 * children [a, b, c] and child b it returns 1, and an equal but distinct object gives -1.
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

		/**
		 * A node is a leaf exactly when the provider reports zero children, so every isLeaf call
		 * queries the provider.
		 */
		public boolean isLeaf(Object node) {
			if (this.getChildCount(node) == 0) {
				return true;
			} else {
				return false;
			}
		}

		// For columns
		public int getColumnCount() {
			// Counts hidden columns too: a model column index is the position in m_columns, and
			// DefColumnModel filters out the hidden ones.
			return m_columns.size();
		}

		public Object getValueAt(Object node, int columnIndex) {
			ITableViewerColumn column = m_columns.get(columnIndex).getColumn();
			return column.getValue(node);
		}

		public String getToolTipAt(Object node, int columnIndex) {
			String tooltip = m_columns.get(columnIndex).getColumn().getToolTipText(node);
			if ( tooltip != null ) {
				// A tooltip "x" becomes "<html><body>x</body></html>" so Swing renders it as HTML;
				// a null tooltip stays null.
				tooltip = new StringBuilder("<html><body>").append(tooltip).append("</body></html>").toString();
			}
			return tooltip;
		}

		public String getColumnName(int column) {
			return m_columns.get(column).getColumn().getName();
		}

		public Class<?> getColumnClass(int column) {
			return m_columns.get(column).getColumn().getColumnClass();
		}
	}

	private class DefColumnModel extends DefaultTableColumnModel {
		public DefColumnModel() {
		}

		/**
		 * Visibility is checked only when a column is added, so a visibility change shows only
		 * after a structure change rebuilds the columns.
		 */
		public void addColumn(TableColumn column) {
			if (isColumnVisible(column.getModelIndex())) {
				super.addColumn(column);
			}
		}

		public void removeColumn(TableColumn column) {
			super.removeColumn(column);
		}
	}

	/**
	 * List order defines the model column index, so inserting or removing a column shifts the
	 * indexes of the columns after it.
	 */
	private List<ColumnData> m_columns = new ArrayList<ColumnData>();

	public FTreeTableViewer() {
		this(null, null, null);
	}

	public FTreeTableViewer(Object source) {
		this(source, null, null);
	}

	public FTreeTableViewer(Object source, IContentProvider cp) {
		this(source, cp, null);
	}

	public FTreeTableViewer(Object source, IContentProvider cp, ILabelProvider lp) {
		m_cp = cp;
		m_lp = lp;
		m_source = source != null ? source : new NullSource();

		// The tree-table model must be installed before initialize, which then replaces the column
		// model with the filtering one.
		this.setTreeTableModel(new TreeTableViewerModel());
		initialize();
	}

	private void initialize() {
		// Registration with the tooltip manager is what makes Swing call the
		// getToolTipText(MouseEvent) override below.
		ToolTipManager.sharedInstance().registerComponent(this);

		this.setColumnModel(new DefColumnModel());
		this.setGridColor(this.gridColor);
		this.getColumnModel().setColumnMargin(0);
		this.getTableHeader().getColumnModel().setColumnMargin(0);
		this.getTableHeader().setReorderingAllowed(true);
	}

	/**
	 * rowAtPoint and columnAtPoint return -1 outside the table, which the bounds check rejects.
	 * The view column is converted to a model index because columns can be reordered or hidden:
	 * with A, hidden B and C, view column 1 is model column 2.
	 */
	public String getToolTipText(MouseEvent event) {
		int row = rowAtPoint(event.getPoint());
		int col = columnAtPoint(event.getPoint());
		if (row >= 0 && row < getRowCount() && col >= 0 && col < getColumnCount()) {
			int colIndex = convertColumnIndexToModel(col);
			String ret = getTreeTableViewerModel().getToolTipAt(getTreeNodeAt(row), colIndex);
			if ( ret != null && ret.trim().length() > 0 ) {
				return ret;
			}
		}
		return null;
	}

	// Implement from IViewer
	public Object getSource() {
		// Hides the placeholder so callers see null, as they passed in.
		if (m_source instanceof NullSource) {
			return null;
		} else {
			return m_source;
		}
	}

	public void setSource(Object source) {
		// Compares by identity; passing null while the placeholder is set still counts as a
		// change, so a new placeholder is created and the tree reloads.
		if (source != m_source) {
			m_source = source != null ? source : new NullSource();
			this.reload();
		}
	}

	public IContentProvider getContentProvider() {
		return m_cp;
	}

	public void setContentProvider(IContentProvider cp) {
		m_cp = cp;
		this.reload();
	}

	public ILabelProvider getLabelProvider() {
		return m_lp;
	}

	public void setLabelProvider(ILabelProvider lp) {
		m_lp = lp;
		// Only relayout and repaint; the tree structure is not re-queried.
		this.revalidate();
		this.repaint();
	}

	private TreeTableViewerModel getTreeTableViewerModel() {
		return (TreeTableViewerModel) super.getTreeTableModel();
	}

	private AbstractTableModel getTableModel() {
		return (AbstractTableModel) super.getModel();
	}

	/**
	 * Expanded paths are saved before the structure change and re-expanded after it, so open
	 * branches stay open. getExpandedDescendants returns null when the root itself is not
	 * expanded, hence the null check.
	 */
	public void reload() {
		Enumeration<TreePath> e = tree.getExpandedDescendants(new TreePath(getTreeTableViewerModel().getRoot()));
		List<TreePath> paths = new ArrayList<TreePath>();
		while (e != null && e.hasMoreElements()) {
			paths.add(e.nextElement());
		}

		getTreeTableViewerModel().reload();

		for (TreePath path : paths) {
			tree.expandPath(path);
		}
	}

	public void addColumn(ITableViewerColumn column) {
		this.addColumn(column, true);
	}

	public void addColumn(ITableViewerColumn column, int index) {
		this.addColumn(column, index, true);
	}

	/**
	 * The visibility given here also becomes the column's default for
	 * restoreDefaultColumnVisibility.
	 */
	public void addColumn(ITableViewerColumn column, boolean visible) {
		m_columns.add(new ColumnData(column, visible));
		this.getTableModel().fireTableStructureChanged();
	}

	public void addColumn(ITableViewerColumn column, int index, boolean visible) {
		m_columns.add(index, new ColumnData(column, visible));
		this.getTableModel().fireTableStructureChanged();
	}

	/**
	 * Removes only the first column equal to the argument, and fires a change only when one was
	 * found.
	 */
	public void removeColumn(ITableViewerColumn column) {
		Iterator<ColumnData> i = m_columns.iterator();
		while (i.hasNext()) {
			ColumnData data = i.next();
			if (data.getColumn().equals(column)) {
				i.remove();
				this.getTableModel().fireTableStructureChanged();
				return;
			}
		}
	}

	public ITableViewerColumn getColumn(int index) {
		return m_columns.get(index).getColumn();
	}

	public ITableViewerColumn[] getColumns() {
		return m_columns.toArray(new ITableViewerColumn[m_columns.size()]);
	}

	public boolean isColumnVisible(int index) {
		return m_columns.get(index).isVisible();
	}

	/**
	 * The structure change is fired only when the flag actually changes, which avoids a needless
	 * column rebuild.
	 */
	public void setColumnVisible(int index, boolean value) {
		ColumnData data = m_columns.get(index);
		boolean oldValue = data.isVisible();
		data.setVisible(value);
		if (oldValue != value) {
			this.getTableModel().fireTableStructureChanged();
		}
	}

	public int getVisibleColumnCount() {
		int ret = 0;
		for (ColumnData data : m_columns) {
			if (data.isVisible()) {
				++ret;
			}
		}

		return ret;
	}

	/**
	 * Fires a structure change even if every column was already visible.
	 */
	public void showAllColumns() {
		for (ColumnData data : m_columns) {
			data.setVisible(true);
		}

		this.getTableModel().fireTableStructureChanged();
	}

	public void restoreDefaultColumnVisibility() {
		for (ColumnData data : m_columns) {
			data.restoreDefaultVisibility();
		}

		this.getTableModel().fireTableStructureChanged();
	}

	/**
	 * Maps each selected row index, in the order getSelectedRows returns them, to its tree node.
	 */
	public List<?> getSelectedElements() {
		int[] indexes = this.getSelectedRows();
		List<Object> ret = new ArrayList<Object>(indexes.length);
		for (int ii = 0; ii < indexes.length; ++ii) {
			ret.add(this.getTreeNodeAt(indexes[ii]));
		}

		return ret;
	}
}
