package framework.tool;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

/**
 * A mouse listener to select rows and columns by drag and click on headers.
 * 
 * 
 */
abstract class MouseHeaderListener extends MouseInputAdapter {
	/** The line where the mouse has been pressed or -1 if there is no such line. */
	int m_startLine = -1;

	public MouseHeaderListener() {
	}

	/**
	 * Updates the mouse status when the mouse is pressed.
	 * The start line is set to the clicked line and the line is selected.
	 */
	public void mousePressed(MouseEvent e) {
		// Presses outside the valid lines are ignored, and the anchor line is kept.
		int line = lineAtPoint(e.getPoint());
		if (line < 0 || line >= getLineCount()) {
			return;
		}

		// A right-click on a line that is already selected keeps the current selection, for
		// example so a context menu can act on it.
		if (e.getButton() != MouseEvent.BUTTON3 || !isLineSelected(line)) {
			// A plain click resets the anchor line. A shift-click extends the selection from the
			// anchor, but only once an anchor exists.
			if ((e.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) == 0) {
				// Select current line only
				m_startLine = line;
				selectLines(line, line);
			}
			else if (m_startLine >= 0) {
				// Select from last line to current line
				selectLines(m_startLine, line);
			}
		}
	}

	/**
	 * Select all headers between the start line when the mouse is pressed and
	 * the line.
	 */
	public void mouseDragged(MouseEvent e) {
		if (m_startLine >= 0) {
			int endLine = lineAtPoint(e.getPoint());
			// Dragging past the last line clamps to it, so the selection stays in range.
			if (endLine >= getLineCount()) {
				endLine = getLineCount() - 1;
			}
			if (endLine >= 0) {
				selectLines(m_startLine, endLine);
				makeLineVisible(endLine);
			}
		}
	}

	protected abstract int lineAtPoint(Point p);

	protected abstract int getLineCount();

	protected abstract void selectLines(int startLine, int endLine);

	protected abstract boolean isLineSelected(int line);

	protected abstract void makeLineVisible(int line);
}
