/*
 * A tree model that also supplies table columns, reading and editing each cell by tree node and
 * column index.
 */
package framework.tool;

import javax.swing.tree.TreeModel;

public interface TreeTableModel extends TreeModel {
	
	int getColumnCount();
	
	String getColumnName(int column);
	
	Class <?> getColumnClass(int column);
	
	Object getValueAt(Object node, int column);
	
	boolean isCellEditable(Object node, int column);
	
	void setValueAt(Object aValue, Object node, int column);
}
