/*
 * Root of a splitter tree that holds at most one top-level box and forwards sizing, bounds,
 * hit-testing and visiting to it. While it holds no box, it answers with null, zero sizes or an
 * empty rectangle.
 */
package framework.tool;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * 相当于总的代理，所有的下层splitter都是从这里获取到的
 */
public class RootSplitter implements ISplitterBox
{
	private ISplitterBox m_startSplitter = null;

	public ISplitterBox getParent()	
	{
		return null;
	}

	public ISplitterBox[] getChildren()	
	{
		// An empty root reports null rather than an empty array.
		if(m_startSplitter == null)
			return null;
		return new ISplitterBox[] { m_startSplitter };
	}

	public void setParent(ISplitterBox parent)	
	{
		// nothing to do
	}
	
	public ISplitterBox getComponentOwner(Component c)
	{
		if(m_startSplitter != null)
			return m_startSplitter.getComponentOwner(c);
		return null;
	}

	public void replaceChild(ISplitterBox remove, ISplitterBox add)	
	{
		// The remove argument is ignored: whatever is added becomes the single child and is
		// reparented to this root, so add must not be null.
		m_startSplitter = add;
		add.setParent(this);
	}

	public void removeChild(ISplitterBox remove)	
	{
		// Only the current child can be removed; any other box is ignored.
		if(remove == m_startSplitter)
			m_startSplitter = null;
	}
	
	/**
	 * The root has no split of its own, so its factor and orientation are fixed.
	 */
	public double getSplitFactor()	
	{
		return 0;
	}
	
	public void setSplitFactor(double splitFactor)
	{
		// nothing to do
	}
	
	public boolean isSplittedHorizontally()
	{
		return false;
	}

	public void setBounds(Rectangle rect)	
	{
		if(m_startSplitter != null)
			m_startSplitter.setBounds(rect);
	}
	
	public Rectangle getBounds()	
	{
		if(m_startSplitter != null)
			return m_startSplitter.getBounds();
		return new Rectangle(0, 0, 0, 0);
	}

	public Dimension getMinimumSize()	
	{
		if(m_startSplitter != null)
			return m_startSplitter.getMinimumSize();
		return new Dimension(0, 0);
	}

	public Dimension getPreferredSize()	
	{
		if(m_startSplitter != null)
			return m_startSplitter.getPreferredSize();
		return new Dimension(0, 0);
	}

	public ISplitterBox getSplittingBoxFromPoint(Point pt, Rectangle boxRect, Rectangle getRect)	
	{
		if(m_startSplitter != null)
			return m_startSplitter.getSplittingBoxFromPoint(pt, boxRect, getRect);
		return null;
	}

	public void setSplitPosFromPoint(Point pt, Rectangle boxRect)
	{
		if(m_startSplitter != null)
			m_startSplitter.setSplitPosFromPoint(pt, boxRect);
	}
		
	public Rectangle getComponentRect(Component c, Rectangle boxRect)	
	{
		if(m_startSplitter != null)
			return m_startSplitter.getComponentRect(c, boxRect);
		return null;
	}

	public Component getComponentAt(Point pt, Rectangle boxRect)	
	{
		if(m_startSplitter != null)
			return m_startSplitter.getComponentAt(pt, boxRect);
		return null;
	}
	
	public ISplitterBox getStarSplitter()
	{
		return m_startSplitter;
	}
	
	public void visitMe(ISplitterBoxVisitor v)
	{
		// The visitor sees the root before the tree below it.
		v.visitRootSplitter(this);
		if(m_startSplitter != null)
			m_startSplitter.visitMe(v);
	}
}
