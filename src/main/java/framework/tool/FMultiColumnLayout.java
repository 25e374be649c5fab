package framework.tool;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/** Behaves like a grid layout, but instead of layout out
  * components by rows and columns, it ensures that no column
  * is longer than a specified height but does place components in 
  * multiple columns. Column widths equal the width of the
  * widest component in that column.
  */
public class FMultiColumnLayout implements LayoutManager {
	/**
	 * Maximum column height; 0 or less means the parent's current height is used when sizing, with
	 * a minimum of 50.
	 */
	private int m_height;
	private int m_hGap;
	private int m_vGap;
	
	private class ColInfo {
		public int maxWidth = 0;
		public int nComps = 0;
		public int height = 0;
	}
	
	public FMultiColumnLayout(int maxHeight){
		this(maxHeight, 0, 0);
	}
	
	public FMultiColumnLayout(int maxHeight, int hGap, int vGap){
		m_height = maxHeight;
		m_hGap = hGap;
		m_vGap = vGap;
	}

	public void addLayoutComponent( String name, Component comp ) {
	}


	public void layoutContainer( Container parent ) {
		// Layout always wraps columns at the parent's height inside its insets, not at m_height.
		Insets i = parent.getInsets();
		ColInfo[] infos = calcDims(parent, true, parent.getHeight() - i.top - i.bottom);
		Component[] comps = parent.getComponents();
		int x = i.left;
		int y = i.top;
		for (int ii=0,index=0; ii<infos.length; ii++){
			for (int jj=0; jj<infos[ii].nComps; jj++,index++){
				// A component keeps its preferred height but is stretched to the width of its
				// column.
				int height = comps[index].getPreferredSize().height;
				comps[index].setBounds(new Rectangle(x, y, infos[ii].maxWidth, height));
				y += height + m_vGap;
			}
			y = i.top;
			x += infos[ii].maxWidth + m_hGap;
		}
	}

	public Dimension minimumLayoutSize( Container parent ) {
		ColInfo[] infos = calcDims(parent, false, m_height>0 ? m_height : Math.max(parent.getHeight(), 50));
		int height = 0;
		int width = 0;
		for (int ii=0; ii<infos.length; ii++){
			// Gaps lie only between components. For example, 3 components of 20 with a vGap of 5
			// give 60 + 10 = 70.
			int newHeight = infos[ii].height + (m_vGap * (infos[ii].nComps-1));
			if (newHeight > height){
				height = newHeight;
			}
			width += infos[ii].maxWidth;
		}
		width += (infos.length - 1) * m_hGap;
					 
		Insets i = parent.getInsets();
		return (new Dimension(width + i.left + i.right, height + i.top + i.bottom));
	}

	public Dimension preferredLayoutSize( Container parent ) {
		ColInfo[] infos = calcDims(parent, true, m_height>0 ? m_height : Math.max(parent.getHeight(), 50));
		int height = 0;
		int width = 0;
		for (int ii=0; ii<infos.length; ii++){
			int newHeight = infos[ii].height + (m_vGap * (infos[ii].nComps-1));
			if (newHeight > height){
				height = newHeight;
			}
			width += infos[ii].maxWidth;
		}
		width += (infos.length - 1) * m_hGap;
		
		
		Insets i = parent.getInsets();
		return (new Dimension(width + i.left + i.right, height + i.top + i.bottom));
	}

	public void removeLayoutComponent( Component comp ) {
	}
	
	/**
	 * Fills columns in component order, starting a new column when the next component, with the
	 * gaps, would pass maxHeight. A column always holds at least one component, so one that is
	 * taller than maxHeight still gets its own column. With no components, one empty column is
	 * returned.
	 */
	private ColInfo[] calcDims(Container parent, boolean bPreferred, int maxHeight){
		Component[] comps = parent.getComponents();
		List<ColInfo> infos = new ArrayList<ColInfo>();
		ColInfo info = new ColInfo();
		for (int ii=0; ii<comps.length; ii++){
		
			Dimension dim = bPreferred ? comps[ii].getPreferredSize() : comps[ii].getMinimumSize();
			
			if (info.nComps > 0 && info.height + info.nComps * m_vGap + dim.height > maxHeight){
				infos.add(info);
				info = new ColInfo();
			}

			++(info.nComps);
			info.height += dim.height;
		
			if (dim.width > info.maxWidth){
				info.maxWidth = dim.width;
			}
		}
		
		infos.add(info);
		
		return infos.toArray(new ColInfo[infos.size()]);
	}
}
