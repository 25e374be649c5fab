/*
 * Lays out a container's children as one vertical stack, each stretched to the container's inner
 * width and given its preferred height. Preferred and minimum sizes keep the container's width and
 * sum the children's preferred or minimum heights, plus the top and bottom insets. Adding and
 * removing children needs no bookkeeping, so those callbacks do nothing.
 */
package framework.dockbar.internal;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

//vertical row 
class SliceLayout extends AbstractLayout implements LayoutManager {
	public SliceLayout(int orientation) {
		super(orientation);
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	// vertical only
	public Dimension preferredLayoutSize(Container parent) {
		int height = 0;
		Insets insets = getContainerInsets(parent);
		int width = getComponentWidth(parent);

		Component[] components = parent.getComponents();
		for (int ii = 0; ii < components.length; ii++) {
			// Each child gets the inner width before its height is read, so the height is measured
			// at the width it will be laid out at.
			setComponentSize(components[ii], width - insets.left - insets.right, 0);
			int h = getComponentPrefHeight(components[ii]);
			height += h;
		}
		height += insets.top + insets.bottom;
		return getDimension(width, height);
	}

	// vertical only
	public Dimension minimumLayoutSize(Container parent) {
		int height = 0;
		Insets insets = getContainerInsets(parent);
		int width = getComponentWidth(parent);

		Component[] components = parent.getComponents();
		for (int ii = 0; ii < components.length; ii++) {
			setComponentSize(components[ii], width - insets.left - insets.right, 0);
			int h = getComponentMinHeight(components[ii]);
			height += h;
		}
		 
		height += insets.top + insets.bottom;
		return getDimension(width, height);
	} 

	// vertical only
	public void layoutContainer(Container parent) {
		Component[] components = parent.getComponents();
		Insets insets = getContainerInsets(parent);
		int x = insets.left;
		int y = insets.top;
		int width = getComponentWidth(parent) - insets.left - insets.right;
		// Children go in container order with no gaps: heights 20 and 30 under a top inset of 2
		// put them at y = 2 and y = 22.
		for (int ii = 0; ii < components.length; ii++) {
			setComponentSize(components[ii], width, 0);
			int height = getComponentPrefHeight(components[ii]);
			setComponentBounds(components[ii], new Rectangle(x, y, width, height));
			y += height;
		}  
	}

}
