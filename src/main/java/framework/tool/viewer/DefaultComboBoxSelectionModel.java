package framework.tool.viewer;

/**
 * This class implements a default combo box selection model.
 * 
 * @see IComboBoxSelectionModel
 */
public class DefaultComboBoxSelectionModel implements IComboBoxSelectionModel {

	/**
	 * Holds one selected item; null means no selection.
	 */
	private Object m_element;
	
	public Object getSelectedItem() { 
		return m_element;
	}
	
	public void setSelectedItem( Object element) { 
		m_element = element;
	}
}
