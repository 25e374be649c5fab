/*
 * Shows the children of a source object as table rows, with one column per registered column
 * object, an optional row of per-column filters above the header, and a menu for choosing which
 * columns to show. The content provider supplies the row count and each row's element, and each
 * column object turns an element into a cell value, its text, its alignment and its tooltip.
 * Adding, removing or showing a column, and reloading the source, all fire a structure change;
 * JTable then rebuilds its column model, which keeps only the visible columns, and the filter row
 * is rebuilt too. Typing in a filter fires only a data change, so the row sorter filters the rows
 * again and the filter row stays as it is. Cells are painted through one shared decorator that
 * stripes the rows and wraps either the column's own renderer or a shared default one.
 */
package framework.tool.viewer;

import framework.tool.DropdownIconDecorator;
import framework.tool.FMultiColumnLayout;
import framework.tool.SideEtchedBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

/**
 * Model column indexes are positions in m_columns, whether or not the column is shown; view
 * indexes go through convertColumnIndexToModel before they reach m_columns.
 */
public class FTableViewer extends JTable implements IViewer {
	/**
	 * Background of odd view rows (1, 3, 5...); even rows use the table background.
	 */
	private static final Color oddRowColor = new Color(240, 240, 215);

	private IContentProvider m_cp;
	private ILabelProvider m_lp;
	// never null: a null source is replaced by a NullSource
	private Object m_source;

	/**
	 * Placeholder for a null source: getValueAt and getToolTipAt return null while it is set, and
	 * getSource maps it back to null.
	 */
	private static class NullSource {
		@Override
		public String toString() {
			return "";
		}
	}

	/**
	 * Pairs a column with its current visibility and the visibility it was added with, which
	 * restoreDefaultVisibility brings back.
	 */
	private static class ColumnData {
		private ITableViewerColumn column;
		private boolean visible;
		private boolean defaultVisibility;

		public ColumnData(ITableViewerColumn column, boolean visible) {
			this.column = column;
			this.visible = visible;
			this.defaultVisibility = visible;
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
			this.visible = defaultVisibility;
		}
	}

	/**
	 * Table model backed by the content provider and m_columns; the column count counts hidden
	 * columns too, so model indexes match m_columns.
	 */
	protected class TableViewerModel extends AbstractTableModel {
		public TableViewerModel() {
		}

		/**
		 * Tells the provider first so the row count and children read during the structure change
		 * are current.
		 */
		public void reload() {
			if (m_cp != null)
				m_cp.sourceHasChanged();
			fireTableStructureChanged();
		}

		@Override
		public int getColumnCount() {
			return m_columns.size();
		}

		@Override
		public int getRowCount() {
			// With no content provider the table is empty; with a NullSource the provider is still
			// asked for a count, but the cells stay null.
			return m_cp != null ? m_cp.getChildrenCount(m_source) : 0;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			// rowIndex is a model row, so sorting and filtering do not change which child is read.
			if (m_cp != null && !(m_source instanceof NullSource)) {
				Object node = m_cp.getChild(m_source, rowIndex);
				ITableViewerColumn column = m_columns
						.get(columnIndex).getColumn();
				return column.getValue(node);
			} else
				return null;
		}

		/**
		 * Supplies the text for FTableViewer.getToolTipText after it has turned view coordinates
		 * into model ones.
		 */
		public String getToolTipAt(int rowIndex, int columnIndex) {
			if (m_cp != null && !(m_source instanceof NullSource)) {
				Object node = m_cp.getChild(m_source, rowIndex);
				ITableViewerColumn column = m_columns
						.get(columnIndex).getColumn();
				String tooltip = column.getToolTipText(node);
				// Wrapping in html makes Swing render the tooltip as HTML, so columns can return
				// markup or multi-line text.
				if (tooltip != null)
					tooltip = "<html><body>" + tooltip + "</body></html>";
				return tooltip;
			} else
				return null;
		}

		@Override
		public String getColumnName(int column) {
			return m_columns.get(column).getColumn().getName();
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			return m_columns.get(columnIndex).getColumn().getColumnClass();
		}
	}

	/**
	 * When JTable rebuilds columns after a structure change it adds one per model column; dropping
	 * the hidden ones here is what hides them.
	 */
	private class DefColumnModel extends DefaultTableColumnModel {
		public DefColumnModel() {
		}

		@Override
		public void addColumn(TableColumn column) {
			if (isColumnVisible(column.getModelIndex()))
				super.addColumn(column);
		}

		@Override
		public void removeColumn(TableColumn column) {
			super.removeColumn(column);
		}
	}

	/**
	 * Default renderer for columns that return no renderer of their own; the cell text comes from
	 * the column, not from the value's toString.
	 */
	private class TableViewerCellRenderer extends DefaultTableCellRenderer {
		private boolean m_summary;

		public TableViewerCellRenderer(boolean summary) {
			this.m_summary = summary;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			DefaultTableCellRenderer c = (DefaultTableCellRenderer) super
					.getTableCellRendererComponent(table, value, isSelected,
							hasFocus, row, column);
			ITableViewerColumn rc = getColumn(table
					.convertColumnIndexToModel(column));
			// A null text becomes an empty cell rather than the string "null".
			String text = rc.valueToString(value, m_summary);
			c.setText(text != null ? text : "");
			c.setHorizontalAlignment(rc.getHorizontalAlignment());
			return c;
		}
	}

	/**
	 * One shared instance wraps whichever renderer getCellRenderer picked last; this works because
	 * JTable asks for a renderer and uses it at once, one cell at a time.
	 */
	private class ColoredLineRendererDecorator implements TableCellRenderer {
		private TableCellRenderer m_delegate;
		private final Border m_border = BorderFactory.createEmptyBorder(0, 4,
				0, 4);

		public ColoredLineRendererDecorator() {
		}

		/**
		 * Called by getCellRenderer before every cell; the delegate must be set before
		 * getTableCellRendererComponent runs.
		 */
		public void setDelegate(TableCellRenderer delegate) {
			m_delegate = delegate;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component c = m_delegate.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, column);
			// row is a view row, so the stripes stay in place after sorting or filtering; for
			// example view row 3 gets oddRowColor, view row 4 the table background.
			Color bk = isSelected ? table.getSelectionBackground()
					: row % 2 == 0 ? table.getBackground()
							: oddRowColor;
			c.setBackground(bk);

			if (c instanceof JComponent)
				((JComponent) c).setBorder(m_border);
			return c;
		}
	}

	/**
	 * Row filter for the row sorter; until a filter row exists every row passes.
	 */
	private class TableViewRowFilter
			extends RowFilter<TableViewerModel, Integer> {

		@Override
		public boolean include(Entry<? extends TableViewerModel, ? extends Integer> entry) {
			if (m_filterPanel == null)
				return true;
			// The entry's identifier is the model row index; the column count includes hidden
			// columns, which the loop skips.
			int columnCount = entry.getModel().getColumnCount();
			int index = entry.getIdentifier().intValue();
			boolean filter = true;
			for (int modelIndex = 0; modelIndex < columnCount; modelIndex++) {
				if (isColumnVisible(modelIndex)) {
					ITableViewerColumn column = getColumn(modelIndex);
					Object columnValue = entry.getValue(modelIndex);
					String columnText = column.valueToString(columnValue, false);
					// The results are combined with AND, and &= keeps calling the filters of every
					// visible column even after one has rejected the row.
					filter &= m_filterPanel.filter(entry, index, column,
							columnValue, columnText != null ? columnText : "");
				}
			}
			return filter;
		}
	}

	/**
	 * Filter cell for one column: a text field plus a button that picks one of the column's
	 * filters; the first filter is selected at start.
	 */
	static class ColumnFilterComponent extends JComponent {
		private IColumnFilter[] m_filters;
		private IColumnFilter m_selectedFilter;
		JTextField m_field;
		JButton m_button;
		private static final Color FORE = Color.blue;
		ActionListener m_buttonCallback;

		public ColumnFilterComponent(IColumnFilter[] filters,
				ActionListener buttonCallback) {
			// A column with no filters must not get this component; FilterPanel only creates it
			// when the array is not empty.
			if (filters.length == 0)
				throw new IllegalArgumentException();
			this.m_buttonCallback = buttonCallback;
			this.m_filters = filters;
			m_selectedFilter = m_filters[0];
			createUI();
		}

		private void createUI() {
			setLayout(new BorderLayout());
			setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
			m_field = new JTextField();
			m_field.setBorder(BorderFactory.createEmptyBorder());
			m_field.setForeground(FORE);
			JToolBar toolBar = new JToolBar();
			toolBar.setBorderPainted(false);
			toolBar.setRollover(true);
			toolBar.setFloatable(false);
			toolBar.setOpaque(true);
			toolBar.setBackground(m_field.getBackground());
			Icon icon = m_selectedFilter.getFilterIcon();
			// The dropdown mark, and the enabled button below, only appear when there is more than
			// one filter to choose from.
			if (m_filters.length > 1)
				icon = icon != null ? new DropdownIconDecorator(icon) : null;
			m_button = new JButton(icon);
			m_button.setToolTipText(m_selectedFilter.getFilterName());
			m_button.setBackground(m_field.getBackground());
			m_button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Dimension dim = m_button.getSize();
					openPopup(new Point(0, dim.height));
				}
			});
			m_button.setEnabled(m_filters.length > 1);
			toolBar.add(m_button);
			toolBar.setBorder(BorderFactory.createEmptyBorder());
			m_button.setPreferredSize(new Dimension(18, 18));
			add(m_field, BorderLayout.CENTER);
			add(toolBar, BorderLayout.EAST);
		}

		/**
		 * Lists every filter as a check item, the selected one ticked; pt is relative to the
		 * button, its bottom-left corner when the button opens it.
		 */
		final void openPopup(Point pt) {
			JPopupMenu menu = new JPopupMenu();
			for (int ii = 0; ii < m_filters.length; ii++) {
				final IColumnFilter filter = m_filters[ii];
				JCheckBoxMenuItem mi = new JCheckBoxMenuItem(
						filter.getFilterName(), filter.getFilterIcon());
				if (filter == m_selectedFilter)
					mi.setSelected(true);
				mi.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						changeFilter(filter);
						// The callback fires a data change so the rows are filtered again with the
						// new filter even though the text did not change.
						m_buttonCallback.actionPerformed(e);
						m_field.requestFocus();
					}
				});
				menu.add(mi);
			}
			menu.show(m_button, pt.x, pt.y);
		}

		/**
		 * Unlike createUI, the icon is always decorated here, since a choice is only possible when
		 * there are several filters.
		 */
		final void changeFilter(IColumnFilter filter) {
			m_selectedFilter = filter;
			Icon filterIcon = filter.getFilterIcon();
			m_button.setIcon(
					filterIcon != null ? new DropdownIconDecorator(filterIcon)
							: null);
			m_button.setToolTipText(filter.getFilterName());
		}

		/**
		 * An empty text field lets every row through; otherwise the selected filter decides using
		 * the typed text and the cell's value and text.
		 */
		public boolean filter(Object obj, int rowIndex, Object columnValue,
				String columnTextValue) {
			String text = m_field.getText();
			if (text.length() > 0)
				return m_selectedFilter.filter(obj, rowIndex, m_field.getText(),
						columnValue, columnTextValue);
			return true;
		}

		public void addDocumentListener(DocumentListener l) {
			m_field.getDocument().addDocumentListener(l);
		}

		public void resetFilter() {
			m_field.setText("");
		}
	}

	/**
	 * Row of filter cells shown above the column header: the column chooser toolbar, one cell per
	 * visible column in view order, then the clear toolbar.
	 */
	private class FilterPanel extends JPanel implements DocumentListener {
		private Map<ITableViewerColumn, ColumnFilterComponent> m_filtersByColumn = new HashMap<ITableViewerColumn, ColumnFilterComponent>();

		public FilterPanel() {
			// Listens to the column model the table has when the panel is created: a move rebuilds
			// the row in the new order, and a width change lays it out again.
			getColumnModel().addColumnModelListener(new TableColumnModelListener() {
				@Override
				public void columnSelectionChanged(ListSelectionEvent e) {
				}

				@Override
				public void columnRemoved(TableColumnModelEvent e) {
				}

				@Override
				public void columnMoved(TableColumnModelEvent e) {
					// A drag reports every step, most of them without a change of place.
					if (e.getFromIndex() != e.getToIndex())
						initializePanel();
				}

				// Column width changes arrive here, so the filter cells follow the header as it is
				// resized.
				@Override
				public void columnMarginChanged(ChangeEvent e) {
					updateColumns();
				}

				@Override
				public void columnAdded(TableColumnModelEvent e) {
				}
			});
			setLayout(new FilterPanelLayout());
			setBorder(new CompoundBorder(
					new SideEtchedBorder(false, false, false, true),
					new EmptyBorder(0, 0, 1, 0)));
			initializePanel();
		}

		/**
		 * Rebuilt on every structure change (via tableChanged) and on every column move.
		 */
		private void initializePanel() {
			removeAll();
			// The filters of columns still shown are kept, with their text, in the rebuilt row.
			Map<ITableViewerColumn, ColumnFilterComponent> oldFilters = new HashMap<ITableViewerColumn, ColumnFilterComponent>(m_filtersByColumn);
			m_filtersByColumn.clear();
			JToolBar toolBar = new JToolBar();
			toolBar.setBorderPainted(false);
			toolBar.setRollover(true);
			toolBar.setFloatable(false);
			toolBar.setBorder(BorderFactory.createEmptyBorder());
			JButton button = new JButton(new ImageIcon(
					FTableViewer.class.getResource("images/choose_columns.png")));
			button.setToolTipText("Scegli colonne");
			button.setPreferredSize(new Dimension(16, 16));
			button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Component c = (Component) e.getSource();
					openColumnMenu(c, c.getX(), c.getY() + c.getHeight());
				}
			});
			toolBar.add(button);
			add(toolBar);
			// getColumnCount is the table's count of visible view columns, so hidden columns get
			// no cell.
			int size = getColumnCount();
			for (int ii = 0; ii < size; ii++) {
				// ii is a view index; the column object is found through its model index.
				ITableViewerColumn column = getColumn(convertColumnIndexToModel(ii));
				IColumnFilter[] filters = column.getColumnFilters();
				ActionListener callback = new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						getTableViewerModel().fireTableDataChanged();
					}
				};
				// A column without filters gets an empty panel, so the cells after it still line
				// up with the header.
				if (filters != null && filters.length > 0) {
					// A reused component keeps its text and selected filter and is already
					// registered as a document listener; only new ones are registered.
					ColumnFilterComponent comp = oldFilters.get(column);
					if (comp == null) {
						comp = new ColumnFilterComponent(filters, callback);
						comp.addDocumentListener(this);
					}
					// Keyed by column, matching TableViewRowFilter's lookup.
					m_filtersByColumn.put(column, comp);
					add(comp);
				} else
					add(new JPanel());
			}
			toolBar = new JToolBar();
			toolBar.setBorderPainted(false);
			toolBar.setRollover(true);
			toolBar.setFloatable(false);
			toolBar.setBorder(BorderFactory.createEmptyBorder());
			button = new JButton(new ImageIcon(
					FTableViewer.class.getResource("images/clear_filters.png")));
			button.setToolTipText("Azzera filtri");
			button.setPreferredSize(new Dimension(16, 16));
			button.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					resetFilters();
				}
			});
			toolBar.add(button);
			add(toolBar);
			updateColumns();
		}

		/**
		 * Each field that held text fires a document event when cleared, so the table is filtered
		 * again once per cleared field.
		 */
		private void resetFilters() {
			for (ColumnFilterComponent f : m_filtersByColumn.values())
				f.resetFilter();
		}

		public void updateColumns() {
			revalidate();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			updateTable();
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			updateTable();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			updateTable();
		}

		/**
		 * A data change makes the row sorter filter all rows again; since its first row is not -1,
		 * tableChanged does not rebuild this panel and the field keeps focus.
		 */
		private void updateTable() {
			getTableViewerModel().fireTableDataChanged();
		}

		/**
		 * obj is the row filter's entry; columns without a filter cell accept every row.
		 */
		public boolean filter(Object obj, int rowIndex, ITableViewerColumn column,
				Object columnValue, String columnTextValue) {
			ColumnFilterComponent f = m_filtersByColumn.get(column);
			if (f != null)
				return f.filter(obj, rowIndex, columnValue, columnTextValue);
			return true;
		}
	}

	/**
	 * Sizes the filter row from the table's column widths; the components must be in the order
	 * initializePanel adds them.
	 */
	private class FilterPanelLayout implements LayoutManager {
		@Override
		public void addLayoutComponent(String name, Component comp) {
		}

		@Override
		public void layoutContainer(Container parent) {
			// the first and last components are toolbars, the ones between
			// follow the table column widths
			final int columnOffset = 1;
			Component[] components = parent.getComponents();
			// The 2 pixels shift the row to line up with the header.
			int x = parent.getInsets().left + 2;
			int y = parent.getInsets().top;
			// Every cell takes the preferred height of the first cell after the left toolbar.
			int height = components[columnOffset].getPreferredSize().height;
			Component first = components[0];
			Dimension prefSize = first.getPreferredSize();
			first.setBounds(x, y, prefSize.width, prefSize.height);
			x += prefSize.width;
			// Example: toolbars 20 wide and columns 100, 80 and 120 give cells of 75, 75 and 95
			// wide; the first and last columns lose the width of the toolbar beside them, each
			// step moves x by the full remaining width, so the 5 pixels are a gap between cells.
			for (int ii = columnOffset; ii < components.length - 1; ii++) {
				Component c = components[ii];
				int width = getColumnModel().getColumn(ii - columnOffset)
						.getWidth();
				// With a single column both this and the next subtraction apply to the same cell.
				if (ii == columnOffset)
					width -= components[ii - 1].getPreferredSize().width;
				if (ii == components.length - 2)
					width -= components[ii + 1].getPreferredSize().width;
				c.setBounds(x, y, width - 5, height);
				x += width;
			}
			Component last = components[components.length - 1];
			prefSize = last.getPreferredSize();
			last.setBounds(x, y, prefSize.width, prefSize.height);
		}

		@Override
		public Dimension minimumLayoutSize(Container parent) {
			return new Dimension(0, 0);
		}

		/**
		 * Height is the tallest child plus insets; width follows the preferred width of the
		 * table's own parent, not of the panel's children.
		 */
		@Override
		public Dimension preferredLayoutSize(Container parent) {
			Component[] components = parent.getComponents();
			int max = 0;
			for (int ii = 0; ii < components.length; ii++) {
				Component c = components[ii];
				int height = c.getPreferredSize().height;
				if (height > max)
					max = height;
			}
			Insets i = parent.getInsets();
			return new Dimension(getParent().getPreferredSize().width + i.left
					+ i.right, max + i.top + i.bottom);
		}

		@Override
		public void removeLayoutComponent(Component comp) {
		}
	}

	/**
	 * Holds every column in model order, hidden ones included.
	 */
	private List<ColumnData> m_columns = new ArrayList<ColumnData>();
	private TableViewerCellRenderer m_cellRenderer = null;
	/**
	 * Shared by every cell; see getCellRenderer.
	 */
	private ColoredLineRendererDecorator m_colorDecorator = new ColoredLineRendererDecorator();
	/**
	 * Null until setFilterRowVisible is called; the row filter, tableChanged and
	 * configureEnclosingScrollPane all check it.
	 */
	private FilterPanel m_filterPanel;

	public FTableViewer() {
		this(null, null, null);
	}

	public FTableViewer(Object source) {
		this(source, null, null);
	}

	public FTableViewer(Object source, IContentProvider cp) {
		this(source, cp, null);
	}

	public FTableViewer(Object source, IContentProvider cp, ILabelProvider lp) {
		m_cp = cp;
		m_lp = lp;
		// m_source is never null, so the model can hand it straight to the content provider.
		m_source = source != null ? source : new NullSource();
		setModel(new TableViewerModel());
		initialize();
	}

	private void initialize() {
		// Registering is needed for Swing to ask getToolTipText(MouseEvent) for per-cell tooltips.
		ToolTipManager.sharedInstance().registerComponent(this);
		// Installs the column model that skips hidden columns before any column has been added.
		setColumnModel(new DefColumnModel());
		setGridColor(gridColor);
		getColumnModel().setColumnMargin(0);
		getTableHeader().getColumnModel().setColumnMargin(0);
		getTableHeader().setReorderingAllowed(true);
		TableViewerModel model = (TableViewerModel) getModel();
		// The sorter sorts and filters by model index; the row filter passes every row until a
		// filter row exists.
		TableRowSorter<TableViewerModel> rowSorter = new TableRowSorter<>(model);
		rowSorter.setRowFilter(new TableViewRowFilter());
		setRowSorter(rowSorter);
	}

	/**
	 * Returns null outside any cell or when the column gives a blank tooltip, so no empty tooltip
	 * box appears.
	 */
	@Override
	public String getToolTipText(MouseEvent event) {
		int viewRow = rowAtPoint(event.getPoint());
		int viewCol = columnAtPoint(event.getPoint());
		if (viewRow >= 0 && viewRow < this.getRowCount() && viewCol >= 0
				&& viewCol < this.getColumnCount()) {
			int modelRow = convertRowIndexToModel(viewRow);
			int modelCol = convertColumnIndexToModel(viewCol);
			// Both indexes are converted to model ones first, so sorting and reordered columns
			// still reach the right element and column.
			String ret = ((TableViewerModel) getModel()).getToolTipAt(modelRow,
					modelCol);
			if (ret != null && ret.trim().length() > 0)
				return ret;
		}
		return null;
	}

	/**
	 * column is a view index; a renderer supplied by the column wins over the lazily created
	 * shared default.
	 */
	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		ITableViewerColumn rc = getColumn(convertColumnIndexToModel(column));
		TableCellRenderer renderer = rc.getCellRenderer(false);
		if (renderer == null) {
			if (m_cellRenderer == null)
				m_cellRenderer = new TableViewerCellRenderer(false);
			renderer = m_cellRenderer;
		}
		// Every cell renderer is wrapped so row striping and cell padding apply to custom
		// renderers too.
		m_colorDecorator.setDelegate(renderer);
		return m_colorDecorator;
	}

	/**
	 * A structure change reports first row -1 (the header row); data changes do not, so only
	 * structure changes rebuild the filter row.
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		// The check is read before super.tableChanged, which rebuilds the columns the filter row
		// is then built from.
		boolean updateHeader = e.getFirstRow() == -1;
		super.tableChanged(e);
		if (updateHeader && m_filterPanel != null)
			m_filterPanel.initializePanel();
	}

	@Override
	public Object getSource() {
		if (m_source instanceof NullSource)
			return null;
		return m_source;
	}

	/**
	 * Compared by identity: the same object does nothing, while a second null still reloads
	 * because a new NullSource is created each time.
	 */
	@Override
	public void setSource(Object source) {
		if (source != m_source) {
			m_source = source != null ? source : new NullSource();
			reload();
		}
	}

	@Override
	public IContentProvider getContentProvider() {
		return m_cp;
	}

	/**
	 * Reloads even when the same provider is set again.
	 */
	@Override
	public void setContentProvider(IContentProvider cp) {
		m_cp = cp;
		reload();
	}

	@Override
	public ILabelProvider getLabelProvider() {
		return m_lp;
	}

	@Override
	public void setLabelProvider(ILabelProvider lp) {
		m_lp = lp;
		revalidate();
		repaint();
	}

	private TableViewerModel getTableViewerModel() {
		return (TableViewerModel) (super.getModel());
	}

	/**
	 * Fires a structure change: columns are rebuilt, dropping user order and widths, and the
	 * filter row is rebuilt.
	 */
	@Override
	public void reload() {
		getTableViewerModel().reload();
	}

	/**
	 * The selection is restored by view row position, not by element, so the same positions stay
	 * selected if rows move.
	 */
	public void refresh() {
		int[] indexes = getSelectedRows();
		getTableViewerModel().fireTableDataChanged();
		setSelectedIndexes(indexes);
	}

	public void addColumn(ITableViewerColumn column) {
		addColumn(column, true);
	}

	public void addColumn(ITableViewerColumn column, int index) {
		addColumn(column, index, true);
	}

	public void addColumn(ITableViewerColumn column, boolean visible) {
		m_columns.add(new ColumnData(column, visible));
		getTableViewerModel().fireTableStructureChanged();
	}

	/**
	 * index is a position in m_columns; List.add rejects indexes outside 0 to the current size.
	 */
	public void addColumn(ITableViewerColumn column, int index,
			boolean visible) {
		m_columns.add(index, new ColumnData(column, visible));
		getTableViewerModel().fireTableStructureChanged();
	}

	/**
	 * JTable calls this when added inside a scroll pane; the filter row only joins the header if
	 * setFilterRowVisible ran before that.
	 */
	@Override
	protected void configureEnclosingScrollPane() {
		super.configureEnclosingScrollPane();
		// Without a filter row the standard header set up by super is kept.
		if (m_filterPanel == null)
			return;

		Container p = getParent();
		if (p instanceof JViewport) {
			Container gp = p.getParent();
			if (gp instanceof JScrollPane) {
				JScrollPane scrollPane = (JScrollPane) gp;
				JViewport viewport = scrollPane.getViewport();
				if (viewport == null || viewport.getView() != this)
					return;
				// The header built by super is stacked below the filter row in a two-row grid and
				// set as the new column header.
				Component view = scrollPane.getColumnHeader().getView();
				JPanel panel = new JPanel(new GridLayout(2, 1));
				panel.add(m_filterPanel);
				panel.add(view);
				scrollPane.setColumnHeaderView(panel);
			}
		}
	}

	/**
	 * Only the first column equal to the argument is removed; no change is fired when none
	 * matches.
	 */
	public void removeColumn(ITableViewerColumn column) {
		for (Iterator<ColumnData> i = m_columns.iterator(); i.hasNext();) {
			ColumnData data = i.next();
			if (data.getColumn().equals(column)) {
				i.remove();
				getTableViewerModel().fireTableStructureChanged();
				break;
			}
		}
	}

	/**
	 * index is a model index, that is, a position in m_columns.
	 */
	public ITableViewerColumn getColumn(int index) {
		return m_columns.get(index).getColumn();
	}

	public ITableViewerColumn[] getColumns() {
		ITableViewerColumn[] ret = new ITableViewerColumn[m_columns.size()];
		for (int ii = 0; ii < ret.length; ii++)
			ret[ii] = m_columns.get(ii).getColumn();
		return ret;
	}

	public boolean isColumnVisible(int index) {
		return m_columns.get(index).isVisible();
	}

	/**
	 * Fires a structure change only when the value really changes, which rebuilds the columns so
	 * DefColumnModel can add or drop this one.
	 */
	public void setColumnVisible(int index, boolean value) {
		ColumnData data = m_columns.get(index);
		boolean oldValue = data.isVisible();
		data.setVisible(value);
		if (oldValue != value)
			getTableViewerModel().fireTableStructureChanged();
	}

	public int getVisibleColumnCount() {
		int ret = 0;
		for (ColumnData data : m_columns) {
			if (data.isVisible())
				ret++;
		}
		return ret;
	}

	public void showAllColumns() {
		for (ColumnData data : m_columns) {
			data.setVisible(true);
		}
		getTableViewerModel().fireTableStructureChanged();
	}

	public void restoreDefaultColumnVisibility() {
		for (ColumnData data : m_columns) {
			data.restoreDefaultVisibility();
		}
		getTableViewerModel().fireTableStructureChanged();
	}

	/**
	 * Lists every column in model order with its visibility ticked; toggling an item calls
	 * setColumnVisible.
	 */
	private void openColumnMenu(Component invoker, int x, int y) {
		JPopupMenu menu = new JPopupMenu();
		menu.setLayout(new FMultiColumnLayout(600));
		TableViewerModel model = getTableViewerModel();
		// Counted once when the menu opens; the items are rebuilt each time it opens.
		final int visibleCount = getVisibleColumnCount();
		int size = model.getColumnCount();
		for (int ii = 0; ii < size; ii++) {
			ITableViewerColumn column = getColumn(ii);
			JCheckBoxMenuItem mi = new JCheckBoxMenuItem(column.getName());
			boolean visible = isColumnVisible(ii);
			mi.setSelected(visible);
			final int index = ii;
			// The last visible column's item is disabled so the table never has zero columns; for
			// example with three columns and only column 1 visible, only item 1 is disabled.
			if (visibleCount <= 1 && visible)
				mi.setEnabled(false);
			else
				mi.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						setColumnVisible(index, !isColumnVisible(index));
					}
				});
			menu.add(mi);
		}
		menu.addSeparator();
		JMenuItem mi = new JMenuItem("Ripristina predefinite");
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				resetColumnLayout();
			}
		});
		menu.add(mi);
		menu.show(invoker, x, y);
	}

	/**
	 * Rebuilding from the model puts columns back in model order with default widths, and
	 * DefColumnModel.addColumn skips the ones hidden by default.
	 */
	public void resetColumnLayout() {
		restoreDefaultColumnVisibility();
		TableColumnModel columnModel = getColumnModel();
		// Columns are removed one at a time from the front until the model is empty.
		while (columnModel.getColumnCount() > 0)
			columnModel.removeColumn(columnModel.getColumn(0));
		createDefaultColumnsFromModel();
	}

	/**
	 * Converts the view row to a model row so the element matches what is shown after sorting and
	 * filtering; null without a content provider.
	 */
	private Object getObjectFromViewRow(int viewRow) {
		return m_cp != null ? m_cp
				.getChild(m_source, convertRowIndexToModel(viewRow)) : null;
	}

	/**
	 * Get the selected elements,if any
	 *
	 * @return list of selected elements.
	 */
	public List<?> getSelectedElements() {
		// getSelectedRows returns view rows in ascending order, so elements come in display order;
		// no selection gives an empty list.
		int[] indexes = getSelectedRows();
		List<Object> ret = new ArrayList<Object>(indexes.length);
		for (int ii = 0; ii < indexes.length; ii++) {
			ret.add(getObjectFromViewRow(indexes[ii]));
		}
		return ret;
	}

	/**
	 * Get the first selected element, if any.
	 *
	 * @return selected element or <b>null</b> if no element is selected
	 */
	public Object getSelectedElement() {
		// getSelectedRow is the first selected view row, or -1 when nothing is selected.
		int index = getSelectedRow();
		if (index >= 0)
			return getObjectFromViewRow(index);
		return null;
	}

	/**
	 * Select the row at the given index and scroll it into view.
	 *
	 * @param index
	 */
	public void setSelectedIndex(int index) {
		ListSelectionModel selModel = getSelectionModel();
		int selIndex = selModel.getMinSelectionIndex();
		// Skips the work when exactly this row is already the only selection, so no selection
		// event and no scrolling happen.
		if (selIndex != index || selIndex != selModel.getMaxSelectionIndex()) {
			getSelectionModel().setSelectionInterval(index, index);
			scrollRectToVisible(getCellRect(index, 0, true));
		}
	}

	/**
	 * Set the selected elements.
	 *
	 * @param indexes
	 */
	public void setSelectedIndexes(int[] indexes) {
		// Clearing fires its own event; the additions that follow are grouped by the adjusting
		// flag so listeners can wait for the final state.
		ListSelectionModel model = getSelectionModel();
		model.clearSelection();
		model.setValueIsAdjusting(true);
		for (int index : indexes)
			model.addSelectionInterval(index, index);
		model.setValueIsAdjusting(false);
	}

	/**
	 * Set column sort keys
	 *
	 * @param sortKeys
	 */
	public void setSortKeys(RowSorter.SortKey... sortKeys) {
		// Sort key column indexes are model indexes, as the row sorter uses them.
		getRowSorter().setSortKeys(Arrays.asList(sortKeys));
	}

	/**
	 * Toggle sort order
	 *
	 * @param columnIndex
	 */
	public void toggleSort(int columnIndex) {
		// columnIndex is a model index; repeated calls cycle the sort order of that column in the
		// row sorter.
		getRowSorter().toggleSortOrder(columnIndex);
	}

	/**
	 * Create the filter row; the argument is not used.
	 *
	 * @param visible
	 */
	public void setFilterRowVisible(boolean visible) {
		// Each call replaces the panel with a new, empty one; it must run before the table is
		// placed in a scroll pane for configureEnclosingScrollPane to show it.
		m_filterPanel = new FilterPanel();
	}
}
