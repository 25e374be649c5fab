/*
 * Draws a row header beside a GridTable, with one cell per table row showing the provider's text
 * or the 1-based row number. Presses and drags on the header select whole table rows through a
 * row-based MouseHeaderListener.
 */
package framework.tool;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.event.MouseInputListener;

/**
 * Component which displays a row header for a grid table.
 */
class RowHeader extends JPanel
{
	private GridTable m_table;

	public RowHeader(GridTable table)
	{
		m_table = table;

		//对于行头的鼠标事件的处理，几乎与列头对于的处理是一致的
		MouseInputListener listener = new MouseHeaderListener()
		{
			// Selecting rows also selects every column, so the chosen rows are fully highlighted.
			protected void selectLines(int start, int end)
			{
				m_table.setRowSelectionInterval(start, end);
				m_table.setColumnSelectionInterval(0, m_table.getColumnCount() - 1);
			}
			protected int lineAtPoint(Point pt)
			{
				return m_table.rowAtPoint(pt);
			}
			protected int getLineCount()
			{
				return m_table.getRowCount();
			}
			protected void makeLineVisible(int rowNum)
			{
				m_table.scrollRectToVisible(m_table.getCellRect(rowNum, 0, true));
			}
			protected boolean isLineSelected(int lineNum)
			{
				return m_table.isRowSelected(lineNum);
			}
		};
		addMouseListener(listener);
		addMouseMotionListener(listener);
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		int rowCount = m_table.getRowCount();
		if (rowCount == 0)
			return;
		Rectangle rect = g.getClipBounds();
		Color oldColor = g.getColor();
		g.setColor(m_table.getTableHeader().getBackground());
		g.fillRect(rect.x, rect.y, rect.width, rect.height);

		// 根据计算区域画出每一行的值
		// Figure out starting and ending rows of the specified area
		int rowHeight = m_table.getRowHeight();
		// Snaps the clip's top down to a row boundary: with row height 16 and clip y 40, painting
		// starts at 32.
		int starty = (rect.y / rowHeight) * rowHeight;
		int endy = rect.y + rect.height;

		// Draw the data values
		Dimension componentDim = getSize();
		int row = getRow(starty);
		// rowAtPoint gives -1 when the point lies below the last row.
		if(row < 0)
			return;	// This will happen sometimes... 
		Rectangle textRect = new Rectangle();
		textRect.width = componentDim.width; 
		textRect.height = rowHeight; 
		textRect.x = 0;
		// Paints rows until it passes the clip's bottom or runs out of rows.
		for(; starty <= endy && row < rowCount; starty += rowHeight, row++) 
		{
			textRect.y = starty;
			g.setColor(m_table.getTableHeader().getForeground());

			IGridTableRowTextProvider tp = m_table.getRowTextProvider();
			String text = 
				tp != null ? tp.getRowText(row) : Integer.toString(row + 1);    
				drawText(g, textRect, text);

				// 画分隔线
				g.setColor(m_table.getGridColor());
				// Each row gets a grid line just above it and the header's right edge beside it.
				g.drawLine(rect.x, starty - 1, rect.x + rect.width, starty - 1);
				// 高度相同
				g.drawLine(componentDim.width - 1, starty, componentDim.width - 1, starty + rowHeight - 1);
		}

		// Closes the last painted row with a line beneath it.
		if(rowCount > 0)
			g.drawLine(rect.x, starty - 1, rect.x + rect.width, starty - 1);	// 底线

		// Clean up...
		g.setColor(oldColor);

		// Update the component size if needed
		int prefWidth = m_table.getRowHeaderWidth();
		// The width follows the table's row header width and is corrected after painting when the
		// two differ.
		if(componentDim.width != prefWidth) 
			setSize(prefWidth, componentDim.height);
	}

	private void drawText(Graphics g, Rectangle rect, String text) 
	{
		int textHeight = g.getFontMetrics().getAscent();
		// Text starts 5 pixels in and is centered on the ascent: a height of 16 and an ascent of
		// 12 put the baseline at y + 14.
		g.drawString(text, rect.x + 5, rect.y + (rect.height + textHeight)/2);
	}

	// 根据给定的Y坐标得到代表行
	private int getRow(int y)
	{
		return m_table.rowAtPoint(new Point(0, y));
	}
	
	public Dimension getPreferredSize()
	{
		// The height assumes that every row has the table's single row height.
		return new Dimension(m_table.getRowHeaderWidth(), m_table.getRowCount() * m_table.getRowHeight());
	}
}
