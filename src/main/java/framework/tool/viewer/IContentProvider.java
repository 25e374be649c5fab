/*
 * Supplies a tree's children by index and by count, and is told when the source changes.
 */
package framework.tool.viewer;

public interface IContentProvider {
	public Object getChild(Object parent, int index);
	public int getChildrenCount(Object parent);
	public void sourceHasChanged();
}
