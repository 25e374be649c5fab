/*
 * Decides, for each element, whether a checkbox is shown for it.
 */
package framework.tool.viewer;

public interface ICheckBoxProvider {
	public boolean hasCheckBox( Object element );
}
