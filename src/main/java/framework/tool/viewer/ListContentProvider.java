/*
 * Exposes the items of a List or an object array as indexed children, and gives any other element
 * no children.
 */
package framework.tool.viewer;

import java.util.List;

public class ListContentProvider implements IContentProvider {
	/**
	 * {@inheritDoc}
	 */
	public Object getChild(Object element, int index) {
		if (element instanceof List) {
			List list = (List) element;
			return list.get(index);
		} else if (element.getClass().isArray()) {
			return ((Object[]) element)[index];
		} else {
			// Returns null for other element types, which matches the zero count that
			// getChildrenCount reports for them.
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public int getChildrenCount(Object element) {
		if (element instanceof List) {
			List list = (List) element;
			return list.size();
		} else if (element.getClass().isArray()) {
			return ((Object[]) element).length;
		} else {
			return 0;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void sourceHasChanged() {}
}
