/*
 * Extends JTable into a spreadsheet-like grid with cell selection, a row-number header and a
 * top-left corner. The header and corner are installed into the enclosing JScrollPane once the
 * table joins a component hierarchy. Clicks on the column header select whole columns across every
 * row. A table-model listener refreshes the row header when data changes, and it is registered
 * again on the new model whenever the "model" property changes.
 */
package framework.tool;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class GridTable extends JTable
{
	/**
	 * A negative value means the width is recomputed from the visible rows on each
	 * getRowHeaderWidth call.
	 */
	private int m_rowHeaderWidth = -1;
	private int m_colHeaderHeight = 18;

	private Component m_rowHeader = null;
	private Component m_topLeftCorner = null;
	private JScrollPane m_scrollPane = null;
	private IGridTableRowTextProvider m_rowTextProvider = null;

	public GridTable()
	{
		super();
		initialize();
	}

	public GridTable(int numRows, int numColumns)
	{
		super(numRows, numColumns);
		initialize();
	}

	public GridTable(Object[][] rowData, Object[] columnNames)
	{
		super(rowData, columnNames);
		initialize();
	}

	public GridTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm)
	{
		super(dm, cm, sm);
		initialize();
	}

	public GridTable(TableModel dm, TableColumnModel cm)
	{
		super(dm, cm);
		initialize();
	}

	public GridTable(TableModel dm)
	{
		super(dm);
		initialize();
	}

	public GridTable(Vector<?> rowData, Vector<?> columnNames)
	{
		// The cast matches the parameter type of JTable's Vector constructor.
		super((Vector<? extends Vector>) rowData, columnNames);
		initialize();
	}

	private void initialize()
	{
		// a grid showing column selections and also showing row headers
		setCellSelectionEnabled(true);
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setDefaultRenderer(new GridTableHeaderRenderer(this));

		MouseHeaderListener listener = new MouseHeaderListener()
		{
			// Selecting a column range also selects all rows, so whole columns are highlighted.
			// With an empty table, only the columns are set.
			protected void selectLines(int start, int end)
			{
				setColumnSelectionInterval(start, end);
				if (getRowCount() > 0)
					setRowSelectionInterval(0, getRowCount() - 1);
			}
			protected int lineAtPoint(Point pt)
			{
				// Reports no column (-1) while a header column is being resized.
				if (getTableHeader().getResizingColumn() != null)   
					return -1;
				return columnAtPoint(pt);
			}
			protected int getLineCount()
			{
				return getColumnCount();
			}
			protected void makeLineVisible(int colNum)
			{
				scrollRectToVisible(getCellRect(0, colNum, true));
			}
			protected boolean isLineSelected(int lineNum)
			{
				return isColumnSelected(lineNum);
			}
		};
		getTableHeader().addMouseListener(listener);
		getTableHeader().addMouseMotionListener(listener);

		setModelChangeListener();
		// Covers the model present at construction; the property listener handles later setModel
		// calls.
		setModelListeners();
	}

	public void addNotify()
	{
		super.addNotify();
		// The viewport parent is known only after the table is added, so scroll-pane setup waits
		// until this point.
		configureScrollPane();
	}
	private void setModelChangeListener()
	{
		addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				if ("model".equals(evt.getPropertyName())) //$NON-NLS-1$
					setModelListeners();
			} 
		});
	}
	private void setModelListeners()
	{
		TableModel model = getModel();
		if (model != null)
		{
			model.addTableModelListener(new TableModelListener()
			{
				public void tableChanged(TableModelEvent e)
				{
					if (m_rowHeader != null)
					{
						m_rowHeader.validate();
						m_rowHeader.repaint();
					}
				}
			});
		}
	}

	private void configureScrollPane()
	{
		Component parent = getParent();

		if (parent instanceof JViewport)
		{
			// Requires the viewport to sit directly inside a JScrollPane.
			m_scrollPane = (JScrollPane)parent.getParent();
			m_scrollPane.setRowHeaderView(getRowHeader());
			m_scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, getTopLeftCorner()); 
		}
	}

	public Component getTopLeftCorner()
	{
		if (m_topLeftCorner == null)
			m_topLeftCorner = new TopLeftCorner(this);

		return m_topLeftCorner;
	}

	public int getRowHeaderWidth()
	{
		if (m_rowHeaderWidth < 0)
			return calcRowHeaderWidth();
		else return m_rowHeaderWidth;
	}

	/**
	 * Requires the row header to exist, since its font metrics are used. E.g. row height 16, view
	 * y 160, height 320 gives row 10 and 20 rows, so labels ii 10 up to min(rowCount, 31)
	 * exclusive are measured. With no rows, the result is just the 10 padding.
	 */
	private int calcRowHeaderWidth()
	{
		int y = 0, height = getHeight();
		if (getParent() instanceof JViewport)
		{
			Rectangle rect = ((JViewport)getParent()).getVisibleRect();
			y = ((JViewport)getParent()).getViewPosition().y;
			height = rect.height;
		}
		// Integer division gives the first visible row and the count of whole rows. For example,
		// row height 16 and a view at y 40 give row 2.
		int row = y / getRowHeight();
		int nRows = height / getRowHeight();

		int max = 0;
		int rowCount = getModel().getRowCount();
		// The start is clamped to rowCount - 1, so a view scrolled past the end still measures the
		// last row. The end adds one row to cover a partly shown row at the bottom.
		for (int ii = Math.min(row, rowCount - 1); ii < Math.min(rowCount, row + nRows + 1); ii++)
		{
			// Without a provider, labels are 1-based, so index 9 is measured as "10".
			String text = (m_rowTextProvider != null) ? 
				m_rowTextProvider.getRowText(ii) : Integer.toString((ii + 1));
			int width = m_rowHeader.getFontMetrics(m_rowHeader.getFont()).stringWidth(text);
			if (width > max)
				max = width;
		}
		return max + 10; // add just a little padding for some breathing space
	}

	public void setRowHeaderWidth(int rowHeaderWidth)
	{
		m_rowHeaderWidth = rowHeaderWidth; 
	}

	public int getColumnHeaderHeight()
	{
		return m_colHeaderHeight;
	}

	public void setColumnHeaderHeight(int colHeaderHeight)
	{
		m_colHeaderHeight = colHeaderHeight;
	}

	public void reload()
	{
		// A single-argument event marks every row as changed.
		tableChanged(new TableModelEvent(getModel()));

		if (m_rowHeader != null)
			m_rowHeader.repaint();   
	}
	public void refresh()
	{
		// Limits the change event to rows 0 through the model's current row count.
		tableChanged(new TableModelEvent(getModel(), 0, getModel().getRowCount()));
		if (m_rowHeader != null)
			m_rowHeader.repaint();   
	}
	public void makeRowVisible(int row)
	{
		scrollRectToVisible(getCellRect(row, 0, true));
		// Validates after scrolling so the row header and layout match the new position.
		validate();
	}

	public Component getRowHeader()
	{
		// Created once, so the scroll pane and the width calculation share the same instance.
		if (m_rowHeader == null)
			m_rowHeader = new RowHeader(this);
		return m_rowHeader;
	}

	public void setRowTextProvider(IGridTableRowTextProvider tp)
	{
		m_rowTextProvider = tp;
	}

	public IGridTableRowTextProvider getRowTextProvider()
	{
		return m_rowTextProvider;
	}

}
