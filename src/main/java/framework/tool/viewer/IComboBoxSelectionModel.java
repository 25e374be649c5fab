/*
 * Holds a combo box's selected item, which can be read and replaced.
 */
package framework.tool.viewer;

public interface IComboBoxSelectionModel {
	public Object getSelectedItem();
	public void setSelectedItem( Object obj );
}
