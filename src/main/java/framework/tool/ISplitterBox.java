package framework.tool;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A box of the splitter structure of an FSplitterPanel: a leaf holds one component, a
 * composite splits its area between two boxes, the root holds the whole structure.
 */
public interface ISplitterBox {
	public ISplitterBox getParent();

	public void setParent(ISplitterBox parent);

	/**
	 * @return the child boxes, or null for a leaf
	 */
	public ISplitterBox[] getChildren();

	public ISplitterBox getComponentOwner(Component c);

	public void replaceChild(ISplitterBox remove, ISplitterBox add);

	public void removeChild(ISplitterBox remove);

	public boolean isSplittedHorizontally();

	public void setBounds(Rectangle rect);

	public Rectangle getBounds();

	public Dimension getMinimumSize();

	public Dimension getPreferredSize();

	public ISplitterBox getSplittingBoxFromPoint(Point pt, Rectangle boxRect, Rectangle getRect);

	public void setSplitPosFromPoint(Point pt, Rectangle boxRect);

	public Rectangle getComponentRect(Component c, Rectangle boxRect);

	public Component getComponentAt(Point pt, Rectangle boxRect);

	public void visitMe(ISplitterBoxVisitor v);
}
