/*
 * Lays out a container's children in one row (X_AXIS) or one column (Y_AXIS), with a fixed gap
 * between them. Each child's String constraint, recorded by addLayoutComponent and read by
 * isStretching, decides whether that child stretches along either axis. Both size queries and
 * layoutContainer start from getChildrenSize. layoutContainer finds a start offset, shares the
 * space left after fixed children and gaps among the stretching ones, then places each child along
 * the axis and aligns it across.
 */
package framework.tool;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PackLayout implements LayoutManager, PackLayoutConstants
{
	// 某些布局信息
	protected int m_axis; 
	/**
	 * Across-axis alignment for a column and start alignment for a row; only CENTER and RIGHT
	 * change the result, and any other value keeps the leading edge.
	 */
	protected int m_hAlign; 
	protected int m_vAlign;
	protected int m_gap;

	// 存储每个布局组件的约束(通过addLayoutComponent来设置这些信息)
	protected Map<Component, String> m_componentMap = new HashMap<Component, String>();
	/**
	 * One-shot request: the first of preferredLayoutSize, minimumLayoutSize or layoutContainer
	 * consumes it, so titled children added later are not re-aligned unless this is set again.
	 */
	private boolean m_bAlignTitledComponents = false;
	private int m_titleAlign = LEFT;

	// 构造器
	public PackLayout(int axis, int hAlign, int vAlign, int gap)
	{
		m_axis = axis;
		m_hAlign = hAlign;
		m_vAlign = vAlign;
		m_gap = gap;
	}
	
	/**
	 * Asks titled children to share one title width; a titleAlign equal to LEFT is passed on as
	 * the left-align flag.
	 */
	public void setAlignTitledComponents(int titleAlign)
	{
		m_bAlignTitledComponents = true;
		m_titleAlign = titleAlign;
	}

	/* (non-Javadoc)
	 * @see java.awt.LayoutManager#addLayoutComponent(java.lang.String, java.awt.Component)
	 */
	public void addLayoutComponent(String name, Component comp)
	{
		m_componentMap.put(comp, name);
	}

	/* (non-Javadoc)
	 * @see java.awt.LayoutManager#removeLayoutComponent(java.awt.Component)
	 */
	public void removeLayoutComponent(Component comp)
	{
		if(m_componentMap != null)
			m_componentMap.remove(comp);
	}

	/* (non-Javadoc)
	 * @see java.awt.LayoutManager#preferredLayoutSize(java.awt.Container)
	 */
	public Dimension preferredLayoutSize(Container parent)
	{
		// Titles are aligned before measuring so that the measured sizes already reflect the
		// shared title width.
		if(m_bAlignTitledComponents)
		{
			calculateTitleWidth(parent);
			m_bAlignTitledComponents = false;
		}

		Dimension dim = getChildrenSize(parent, true);
		Insets i = parent.getInsets();

		dim.width += i.left + i.right;
		dim.height += i.top + i.bottom;
		return dim;
	}

	/* (non-Javadoc)
	 * @see java.awt.LayoutManager#minimumLayoutSize(java.awt.Container)
	 */
	public Dimension minimumLayoutSize(Container parent)
	{
		if(m_bAlignTitledComponents)
		{
			calculateTitleWidth(parent);
			m_bAlignTitledComponents = false;
		}

		Dimension dim = getChildrenSize(parent, false);
		Insets i = parent.getInsets();

		dim.width += i.left + i.right;
		dim.height += i.top + i.bottom;
		return dim;
	}

	/* (non-Javadoc)
	 * @see java.awt.LayoutManager#layoutContainer(java.awt.Container)
	 */
	public void layoutContainer(Container parent)
	{
		if(m_bAlignTitledComponents)
		{
			calculateTitleWidth(parent);
			m_bAlignTitledComponents = false;
		}

		/*
		 * 算法：
		 * 1、offset <- 相对于parent起始位置的偏移量，即从此处开始排布
		 * 2、利用getStretchingSize()得到平均每个可拉伸的组件居于父窗口边缘之间的间隙值，赋予stretchingSize[0]
		 * 3、对于每个组件：
		 * 	  a.更新offset的位置到组件的实际位置
		 *    b.由getComponentSize()获得每个组件的最终大小
		 *    c.每个组件按照最终大小重新调整大小，更新offset的位置到下一个组件的实际位置或偏移量
		 */
		Component[] comps = parent.getComponents();
		Dimension parentSize = parent.getSize();
		// Preferred sizes are measured here so that the start offset can center or right-align the
		// whole run when nothing stretches.
		Dimension childrenSize = getChildrenSize(parent, true);
		Insets i = parent.getInsets();

		int offset = getStartOffset(parentSize, childrenSize, i);
		// Holds {remaining space, stretching children still to place}; both shrink as the
		// stretching children are sized below.
		int[] stretchingSize = getStretchingSize(comps, parentSize, i);

		for(int ii = 0;ii < comps.length;ii ++)
		{
			Dimension compPrefSize = comps[ii].getPreferredSize();

			// The child's own preferred size is the extent that gets aligned across the axis.
			int pos = getPlacement(comps[ii], parentSize, compPrefSize, i);
			if(m_axis == X_AXIS)
				comps[ii].setLocation(offset, pos);
			else
				comps[ii].setLocation(pos, offset);

			// Each stretching child gets an equal share of what is left: with 301 pixels and two
			// stretchers, the first gets 150 and leaves 151 for the second, so any remainder lands
			// on the later ones.
			Dimension compSize = getComponentSize(comps[ii], parentSize, i, 
					stretchingSize[1] == 0 ? 0 : stretchingSize[0] / stretchingSize[1]);
			comps[ii].setSize(compSize);

			offset += (m_axis == X_AXIS ? compSize.width : compSize.height) + m_gap;

			if(isStretching(comps[ii], (m_axis == X_AXIS)))
			{
				// Subtracts the size actually given, which may be the 10-pixel floor rather than
				// the share.
				stretchingSize[0] -= (m_axis == X_AXIS ? compSize.width : compSize.height);   
				stretchingSize[1] --;	// 剩下的拉伸组件个数
			}
		}
	}

	// 查找所有ITitledComponent组件，计算应该的标题宽度，并且设置这些组件
	private void calculateTitleWidth(Container parent)
	{
		// Title widths are only shared in a column, where the titles line up vertically.
		if(m_axis == X_AXIS)
			return; // 只处理纵向排布的情况

		// 对其中的所有组件的标题宽度取最大值
		int max = 0;
		Component[] children = parent.getComponents();
		for(int ii = 0;ii < children.length;ii ++)
			if(children[ii] instanceof ITitledComponent)
			{
				ITitledComponent tc = (ITitledComponent)children[ii];
				if(tc.getTitlePlacement() == LEFT || tc.getTitlePlacement() == TitledComponent.RIGHT) 
				{
					int width = tc.getMinTitleWidth();
					if(width > max)
						max = width;
				}
			}

		if(max > 0) 
			// 重新布局
			for(int ii = 0;ii < children.length;ii ++)
				if(children[ii] instanceof ITitledComponent)
				{
					ITitledComponent tc = (ITitledComponent)children[ii];
					if(tc.getTitlePlacement() == LEFT || tc.getTitlePlacement() == TitledComponent.RIGHT)
						tc.setTitleWidth(max, m_titleAlign == LEFT); 
				}
	}

	// 根据对齐方式等得到实际的某个组件的尺寸(i是布局对象边框)
	protected Dimension getComponentSize(Component c, Dimension parentSize, Insets i, int stretchSize)
	{
		Dimension compPrefSize = c.getPreferredSize();
		// Floor for any stretched dimension; a dimension that does not stretch uses the preferred
		// size as is.
		Dimension compMinSize = new Dimension(10, 10);

		int width, height;

		if(m_axis == X_AXIS)
		{
			// In a row the width comes from the share and the height fills the parent minus the
			// insets; a column swaps these roles.
			width = isStretching(c, true) ? Math.max(stretchSize, compMinSize.width) : compPrefSize.width;
			height = isStretching(c, false) ? Math.max(parentSize.height - i.top - i.bottom, compMinSize.height) : compPrefSize.height;
		}
		else 
		{
			width = isStretching(c, true) ? Math.max(parentSize.width - i.left - i.right, compMinSize.width) : compPrefSize.width;
			height = isStretching(c, false) ? Math.max(stretchSize, compMinSize.height) : compPrefSize.height;
		}
		return new Dimension(width, height);	
	}

	// 压缩以填满剩余空间的空间大小(通过平移就实现空间的拉伸了)，即除去所有不压缩组件的实际值，剩余的填满空间的值就是可压缩此空间大小
	//		核心
	protected int[] getStretchingSize(Component[] comps, Dimension parentSize, Insets i)
	{
		// Space for stretchers is the inner extent minus all gaps and minus each fixed child's
		// preferred extent: a 400-high parent with insets 10 and 10, gap 20, and fixed children of
		// 20 and 25 around one stretcher leaves 400 - 20 - 40 - 45 = 295.
		int size, nStretching = 0;    

		if(m_axis == X_AXIS)
		{
			size = parentSize.width - i.left - i.right - (m_gap * (comps.length - 1));
			for(int ii = 0;ii < comps.length;ii ++)
			{
				if(!isStretching(comps[ii], true))
				{
					size -= comps[ii].getPreferredSize().width;
				}
				else nStretching ++;
			}
		}
		else
		{
			size = parentSize.height - i.top - i.bottom - (m_gap * (comps.length - 1));
			for(int ii = 0;ii < comps.length;ii ++)
			{
				if(!isStretching(comps[ii], false))
					size -= comps[ii].getPreferredSize().height;
				else nStretching ++;
			}
		}

		// With no stretchers, a count of 1 keeps the later division from dividing by zero; the
		// share is unused because only stretching children read it.
		if(nStretching == 0)
		{
			return new int[] { 0, 1 };
		}

		return new int[] { size, nStretching };
	}

	// 组件comp在某个轴 [bHorizontal : horizontal? x_axis : y_axis] 上是否是可拉伸的
	protected boolean isStretching(Component c, boolean bHorizontal)
	{
		// A component with no recorded constraint, including one added with null, never stretches;
		// STRETCH_BOTH stretches on both axes.
		String align = m_componentMap != null ? m_componentMap.get(c) : null;

		if(align != null)
		{
			if(STRETCH_BOTH.equals(align) ||
					(bHorizontal && STRETCH_X.equals(align)) ||
					(!bHorizontal && STRETCH_Y.equals(align)))
				return true;
		}
		return false;
	}

	// 该容器中是否具有可拉伸的组件 x/y轴
	protected boolean hasStretchingComponent(boolean bHorizontal)
	{
		for (Iterator iterator = m_componentMap.values().iterator(); iterator.hasNext();) 
		{
			String align = (String) iterator.next();
			if(STRETCH_BOTH.equals(align))
				return true;

			else if((bHorizontal && STRETCH_X.equals(align)) ||
					(!bHorizontal && STRETCH_Y.equals(align)))
				return true;
		}
		return false;
	}

	protected int getStartOffset(Dimension parentSize, Dimension childrenSize, Insets i)
	{
		if(m_axis == X_AXIS)
		{
			// Stretchers fill the free space, so the run starts at the leading inset.
			if(hasStretchingComponent(true))
				return i.left;

			switch(m_hAlign)
			{
			case CENTER:
				// Centers the run inside the insets: parent width 300, insets 10 and 10, and
				// children 200 give (10 + 300 - 10 - 200) / 2 = 50.
				return (i.left + parentSize.width - i.right - childrenSize.width) / 2;

			case RIGHT:
				return parentSize.width - i.right - childrenSize.width;

			default:
				return i.left;
			}
		}
		else
		{
			if(hasStretchingComponent(false))
				return i.top;

			switch(m_vAlign)
			{
			case CENTER:
				return (i.top + parentSize.height - i.bottom - childrenSize.height) / 2;

			case BOTTOM:
				return parentSize.height - i.bottom - childrenSize.height;

			default:
				return i.top;
			}
		}
	}

	// 每个组件应该的布局位置
	protected int getPlacement(Component c, Dimension parentSize, Dimension childrenSize, Insets i)
	{
		// Positions one child across the axis; childrenSize here is that child's own size, and a
		// child that stretches across the axis starts at the leading inset.
		if(m_axis == Y_AXIS)
		{
			if(isStretching(c, true))
				return i.left;

			switch(m_hAlign)
			{
			case CENTER:
				return (i.left + parentSize.width - i.right - childrenSize.width) / 2;

			case RIGHT:
				return parentSize.width - i.right - childrenSize.width;

			default:
				return i.left;
			}
		}
		else
		{
			if(isStretching(c, false))
				return i.top;
			
			switch(m_vAlign)
			{
			case CENTER:
				return (i.top + parentSize.height - i.bottom - childrenSize.height) / 2;

			case BOTTOM:
				return parentSize.height - i.bottom - childrenSize.height;

			default:
				return i.top;
			}
		}
	}

	// 子组件理论上的尺寸
	protected Dimension getChildrenSize(Container parent, boolean preferred)
	{
		Component[] comps = parent.getComponents();
		// An empty container measures 0 by 0 and so skips the gap term, which would otherwise be
		// negative.
		if(comps.length == 0)
			return new Dimension(0, 0);

		// 记录该布局方向上的宽度和高度
		int width = 0, height = 0;
		int maxStretchSize = 0, stretchCount = 0;    

		for(int ii = 0;ii < comps.length;ii ++)
		{
			boolean bStretching = isStretching(comps[ii], m_axis == X_AXIS);
			// When preferred is false, minimum sizes are used for the minimum layout size.
			Dimension dim = preferred ? comps[ii].getPreferredSize() : comps[ii].getMinimumSize();

			if(m_axis == X_AXIS)
			{
				if(bStretching)
				{
					maxStretchSize = Math.max(maxStretchSize, dim.width); 
					stretchCount ++;
				}
				else width += dim.width;
				height = Math.max(dim.height, height);
			}
			else
			{
				width = Math.max(dim.width, width);

				if(bStretching)
				{
					maxStretchSize = Math.max(maxStretchSize, dim.height); 
					stretchCount ++;
				}
				else   height += dim.height;
			}
		}

		// Every stretcher counts at the size of the largest one so that all of them can take equal
		// shares: a fixed 30 plus stretchers of 50 and 80 with gap 5 gives 30 + 2 * 80 + 2 * 5 =
		// 200.
		if(m_axis == X_AXIS) width += maxStretchSize * stretchCount;
		else height += maxStretchSize * stretchCount;

		// 加上所有组件之间的间隔
		int gapDim = (comps.length - 1) * m_gap;
		if(m_axis == X_AXIS)	width += gapDim;
		else height += gapDim;

		return new Dimension(width, height);
	}

	public int getAxis()
	{
		return m_axis;
	}

	public int getHAlign()
	{
		return m_hAlign;
	}

	public int getVAlign()
	{
		return m_vAlign;
	}

	public int getGap()
	{
		return m_gap;
	}
}
