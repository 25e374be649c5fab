package framework.tool;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * The corner of a GridTable's scroll pane between the row and column headers, painted like them;
 * a click on it selects the whole table.
 */
class TopLeftCorner extends JComponent {
	private GridTable m_table;

	TopLeftCorner(GridTable table) {
		m_table = table;
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Selects on press, not on click, so a press that ends in a drag still selects the
				// table.
				m_table.selectAll();
			}
		});
	}

	protected void paintComponent(Graphics g) {
		g.setColor(m_table.getTableHeader().getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(m_table.getGridColor());
		// Grid lines only on the right and bottom edges, where the corner meets the column and row
		// headers.
		g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
		g.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
	}
}
