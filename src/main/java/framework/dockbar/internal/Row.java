package framework.dockbar.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * One wrapped line of toolbars built by ToolBarLayout.
 */
class Row {
	List<RowElement> elements = new ArrayList<RowElement>();

	/**
	 * The width is where the last element ends.
	 */
	int width; // of entire row
	int height; // of entire row
}
