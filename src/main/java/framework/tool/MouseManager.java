package framework.tool;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * A MouseListener that implement splitter box sliders.
 *
 */
class MouseManager extends MouseInputAdapter {
	private FSplitterPanel m_panel;
	private SplitterLayoutManager m_layout;
	/**
	 * Non-null only while a splitter box is being dragged, from mousePressed until mouseReleased.
	 */
	private ISplitterBox m_splitBox = null;

	/** a rectangle instance where splitBox bounds are put
	 * so doesn't create new Rectangle everytime we slide a splitbox
	 */
	private Rectangle m_splitBoxBounds = new Rectangle();

	MouseManager(FSplitterPanel panel, SplitterLayoutManager layout) {
		m_panel = panel;
		m_layout = layout;
	}

	public void mousePressed(MouseEvent e) {
		m_splitBox = m_layout.getSplittingBoxFromPoint(e.getPoint(), m_panel,
				m_splitBoxBounds);
	}

	public void mouseReleased(MouseEvent e) {
		m_splitBox = null;
		setCursor(Cursor.getDefaultCursor());
	}

	public void mouseMoved(MouseEvent e) {
		// While dragging, the cursor is driven by mouseDragged instead.
		if (m_splitBox != null) return;
		// manage cursor in the container
		ISplitterBox box = m_layout.getSplittingBoxFromPoint(e.getPoint(), m_panel,
				m_splitBoxBounds);
		Cursor c;
		if (box != null) {
			c = Cursor.getPredefinedCursor(box.isSplittedHorizontally() ? Cursor.N_RESIZE_CURSOR
					: Cursor.W_RESIZE_CURSOR);
		}
		else {
			c = Cursor.getDefaultCursor();
		}
		setCursor(c);
	}

	public void mouseExited(MouseEvent e) {
		setCursor(Cursor.getDefaultCursor());
	}

	public void mouseDragged(MouseEvent e) {
		if (m_splitBox != null) {
			// manage cursor in the drag mode
			setCursor(Cursor.getPredefinedCursor(m_splitBox.isSplittedHorizontally()
					? Cursor.N_RESIZE_CURSOR : Cursor.W_RESIZE_CURSOR));
			m_splitBox.setSplitPosFromPoint(e.getPoint(), m_splitBoxBounds);
			// The panel is revalidated so the layout manager re-lays out the panes at the new
			// split position.
			m_panel.revalidate();
			m_panel.repaint();
		}
	}

	private void setCursor(Cursor c) {
		m_panel.setCursor(c);
	}
}
