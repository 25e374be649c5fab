/*
 * Wraps one toolbar in a container that the user can slide along its slice. A button-1 press where
 * canDrag accepts the point sets m_bStartDrag. Drags then convert the pointer into slice
 * coordinates, store it as this bar's position in the slice's ToolBarLayout, push earlier bars
 * back so they do not overlap, and revalidate the slice. Release clears the flag and hides the
 * glass-pane move cursor. The UI delegate is looked up under the class ID ToolBarContainerUI.
 */
package framework.dockbar.internal;

import framework.dockbar.FToolBar;
import framework.util.FUtil;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;

public class ToolBarContainer extends AbstractBarContainer {
	private static final String uiClassID = "ToolBarContainerUI";

	private boolean m_bStartDrag = false;

	public ToolBarContainer(AbstractDockSlice parent, FToolBar toolbar) {
		super(parent, toolbar);
		// The UI is installed before the slice calls initialize, which adds the bar and its listeners.
		updateUI();
	}

	public String getUIClassID() {
		return uiClassID;
	}

	public void updateUI() {
		setUI(UIManager.getUI(this));
	}

	protected boolean isUsingUndockDock() {
		return true;
	}

	public void initialize() {
		add(m_dockBar);
		enableMoving();
		enableUndocking();
	}

	@Override
	public Point getGripPoint() {
		// HORZ_BAR places the grip at mid-height on the leading edge; otherwise it sits at
		// mid-width on the top.
		if (m_parent.getType() == DockPanel.HORZ_BAR) {
			return new Point(0, getHeight() / 2);
		} else {
			return new Point(getWidth() / 2, 0);
		}
	}

	private void enableMoving() {
		MoveMouseListener l = new MoveMouseListener();
		addMouseListener(l);
		addMouseMotionListener(l);
	}

	class MoveMouseListener extends MouseInputAdapter {
		public void mouseDragged(MouseEvent e) {
			if (m_bStartDrag) {
				Point pt = e.getPoint();
				AbstractBarContainer bar = (AbstractBarContainer) e.getSource();
				AbstractDockSlice slice = bar.getDockSlice();
				ToolBarLayout layout = (ToolBarLayout) slice.getLayout();
				int index = slice.getDockBarContainerIndex(bar);

				// The bar's screen origin plus the pointer offset, minus the slice's screen
				// origin, gives the pointer in slice coordinates: bar at screen x 300, slice at
				// 200 and pointer at 10 give 110.
				Point sliceOffset = FUtil.getLocationOnScreen(slice);
				Point slicePt = FUtil.getLocationOnScreen(bar);
				slicePt.translate(pt.x - sliceOffset.x, pt.y - sliceOffset.y);

				if (index >= 0) {
					switch (m_parent.getType()) {
					case DockPanel.HORZ_BAR: {
						layout.setPosition(index, slicePt.x);
						adjustPreviousPositions(index);
						setGlassCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR), true);
					}
						break;
					case DockPanel.VERT_BAR: {
						layout.setPosition(index, slicePt.y);
						adjustPreviousPositions(index);
						setGlassCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR), true);
					}
						break;
					}
					// force layout
					slice.revalidate();
				}
			}
		}

		/**
		 * Walks from the bar just before index down to the first, moving each one back when it
		 * would overlap the next. A 50-wide bar at 60 before a bar moved to 80 is set to 30.
		 * Negative results stay in the list, and createRows raises a row's first bar to 0.
		 */
		private void adjustPreviousPositions(int index) {
			AbstractDockSlice slice = getDockSlice();
			ToolBarLayout layout = (ToolBarLayout) slice.getLayout();
			for (int ii = index - 1; ii >= 0; ii--) {
				int pos = layout.getPosition(ii);
				int nextPos = layout.getPosition(ii + 1);
				AbstractBarContainer c = slice.getDockBarContainer(ii);
				int width = getDockSlice().getType() == DockPanel.HORZ_BAR ? c.getWidth() : c.getHeight();
				if (pos + width > nextPos) {
					layout.setPosition(ii, nextPos - width);
				}
			}
		}

		public void mouseMoved(MouseEvent e) {
			canDrag(e.getPoint());
		}

		public void mouseExited(MouseEvent e) {
			setGlassCursor(Cursor.getDefaultCursor(), false);
		}

		public void mousePressed(MouseEvent e) {
			if (e.getButton() != MouseEvent.BUTTON1)
				return;
			if (canDrag(e.getPoint()))
				m_bStartDrag = true;
		}

		public void mouseReleased(MouseEvent e) {
			m_bStartDrag = false;
			setGlassCursor(Cursor.getDefaultCursor(), false);
		}
	}
}
