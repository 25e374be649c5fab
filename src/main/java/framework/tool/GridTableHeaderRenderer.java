package framework.tool;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Column header cell of a GridTable, drawn like its row header: centred title on the header
 * background, grid-coloured lines on the right and bottom, as high as the table's column header
 * height.
 */
class GridTableHeaderRenderer extends DefaultTableCellRenderer {
	private GridTable m_table;

	GridTableHeaderRenderer(GridTable table) {
		m_table = table;
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Selection and focus forced off, so a header cell never takes the selected colours or the
		// focus border.
		super.getTableCellRendererComponent(table, value, false, false, row, column);
		JTableHeader header = m_table.getTableHeader();
		setBackground(header.getBackground());
		setForeground(header.getForeground());
		setFont(header.getFont());
		// Right and bottom lines only; neighbouring cells draw the others, so lines do not double.
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, m_table.getGridColor()));
		return this;
	}

	public Dimension getPreferredSize() {
		// Height from the table, not the text, so all header cells are equally high.
		return new Dimension(super.getPreferredSize().width, m_table.getColumnHeaderHeight());
	}
}
