/*
 * One bar placed in a row: its x offset within the row and its minimum width and height.
 */
package framework.dockbar.internal;

import java.awt.Component;

class RowElement {
	Component component;
	int width; // minimum width
	int height; // minimum height
	int pos;

	public RowElement(Component c, int pos, int width, int height) {
		this.pos = pos;
		this.component = c;
		this.width = width;
		this.height = height;
	}
}
