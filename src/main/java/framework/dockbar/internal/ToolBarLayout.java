/*
 * Places toolbars in rows from per-child positions, wrapping to a new row when a bar would run
 * past the container's width. m_positions holds one entry per child in child order, so
 * addComponent and removeComponent must track every child added or removed, or getPosition fails
 * inside createRows. layoutContainer and both size methods build the same rows, and
 * layoutContainer also writes each placed position back into the list. Vertical orientation swaps
 * the reported width and height.
 */
package framework.dockbar.internal;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

//vertical row 
public class ToolBarLayout extends AbstractLayout implements LayoutManager {
	private List<Integer> m_positions = new ArrayList<Integer>();

	public ToolBarLayout(int orientation) {
		super(orientation);
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public void addComponent(Component c, int index) {
		// -1 means no chosen position, so createRows packs the bar right after the previous one.
		m_positions.add(index, new Integer(-1));
	}

	public void removeComponent(int index) {
		m_positions.remove(index);
	}

	public int getPosition(int index) {
		return m_positions.get(index).intValue();
	}

	public void setPosition(int index, int value) {
		m_positions.set(index, value);
	}

	public void layoutContainer(Container parent) {
		Row[] rows = createRows(parent);
		int y = 0;

		int index = 0;
		for (int ii = 0; ii < rows.length; ii++) {
			Row row = rows[ii];
			for (int jj = 0; jj < rows[ii].elements.size(); jj++) {
				RowElement element = row.elements.get(jj);
				setComponentBounds(element.component, new Rectangle(element.pos, y, element.width, element.height));
				setPosition(index, element.pos); 
				index++;
			}
			y += row.height;
		}
	}

	// preferred::minimum
	public Dimension minimumLayoutSize(Container parent) {
		return getLayoutSize(parent);
	}

	public Dimension preferredLayoutSize(Container parent) {
		return getLayoutSize(parent);
	}

	private Dimension getLayoutSize(Container parent) {
		Row[] rows = createRows(parent);
		int width = getRowsMaximumWidth(rows); // max of all rows
		int height = getRowsTotHeight(rows); // sum of all rows

		// HORZ_LAYOUT keeps the row measure as the width; otherwise the size is swapped.
		if (m_orientation == HORZ_LAYOUT)
			return new Dimension(width, height);
		else
			// rotate
			return new Dimension(height, width);
	}

	private Row[] createRows(Container parent) {
		Component[] components = parent.getComponents();
		int width = 0;
		int height = 0;
		int posOffset = 0;
		List<Row> rows = new ArrayList<Row>();

		int parentWidth = getComponentWidth(parent);

		Row row = new Row();
		for (int ii = 0; ii < components.length; ii++) {
			int w = getComponentMinWidth(components[ii]);
			int h = getComponentMinHeight(components[ii]);

			// A bar never starts before the end of the previous one. After a wrap, positions are
			// measured from the first bar of the new row.
			int pos = Math.max(getPosition(ii) - posOffset, width);

			// With width 200 and three 80-wide bars at -1, the first two land at 0 and 80. The
			// third would need 160 + 80 = 240, so it starts a second row at 0. A row's first bar
			// never wraps, even if it is wider than the container.
			if (row.elements.size() > 0 && (pos + w > parentWidth)) {
				// start new row
				rows.add(row);
				row.width = width;
				row.height = height;
				row = new Row();
				width = height = 0;
				posOffset = getPosition(ii);
				pos = 0;
			}
			width = pos + w; 

			if (h > height)
				height = h;

			row.elements.add(new RowElement(components[ii], pos, w, h));
		}

		if (row.elements.size() > 0) {
			row.height = height;
			row.width = width;
			rows.add(row);
		}

		return rows.toArray(new Row[rows.size()]);
	}

	private int getRowsMaximumWidth(Row[] rows) {
		int width = 0;
		for (int ii = 0; ii < rows.length; ii++) {
			if (rows[ii].width > width)
				width = rows[ii].width;
		}
		return width;
	}

	private int getRowsTotHeight(Row[] rows) {
		int height = 0;
		for (int ii = 0; ii < rows.length; ii++) {
			height += rows[ii].height;
		}
		return height;
	}
}
