package framework.tool;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.UIManager;

/**
 * Paints the gripper of every splitter bar of an FSplitterPanel: a row of raised dots in the
 * middle of the gap between the two parts of each split.
 */
class GripperUI implements ISplitterBoxVisitor {
	private static final int DOTS = 5;
	private static final int DOT_SPACING = 4;

	private Graphics m_g;

	GripperUI(Graphics g) {
		m_g = g;
	}

	public void visitSplitterBoxLeaf(SplitterBoxLeaf leaf) {
	}

	public void visitRootSplitter(RootSplitter root) {
	}

	public void visitSplitterBoxComposite(SplitterBoxComposite composite) {
		Rectangle rect = composite.getBounds();
		ISplitterBox[] children = composite.getChildren();
		// Expects exactly two children, the left or upper part first.
		Rectangle left = children[0].getBounds();
		Rectangle right = children[1].getBounds();
		// The bar is the gap between the two parts; the dots run along it.
		int x, y, dx = 0, dy = 0;
		// Split horizontally means the parts lie one above the other, so the bar and the dots run
		// across.
		if (composite.isSplittedHorizontally()) {
			// The row is 5 * 4 = 20 pixels long: for a split 200 wide at x 0, it starts at 90.
			x = rect.x + rect.width / 2 - DOTS * DOT_SPACING / 2;
			// Middle of the gap less one: a first part ending at 100 and a second starting at 106
			// give 102.
			y = (left.y + left.height + right.y) / 2 - 1;
			dx = DOT_SPACING;
		} else {
			x = (left.x + left.width + right.x) / 2 - 1;
			y = rect.y + rect.height / 2 - DOTS * DOT_SPACING / 2;
			dy = DOT_SPACING;
		}
		for (int ii = 0; ii < DOTS; ii++, x += dx, y += dy) {
			m_g.setColor(UIManager.getColor("controlLtHighlight"));
			// Highlight, then shadow one pixel lower right, makes each dot look raised.
			m_g.fillRect(x, y, 2, 2);
			m_g.setColor(UIManager.getColor("controlShadow"));
			m_g.fillRect(x + 1, y + 1, 2, 2);
		}
	}
}
