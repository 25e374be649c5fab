/*
 * Edits a folder's name in place inside a JFileTree, and refuses to finish an edit whose new name
 * clashes with an existing entry in the same parent folder.
 */
package framework.tool;

import java.awt.Component;
import java.io.File;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

class FolderTreeCellEditor extends DefaultCellEditor
{
	private JFileTree m_tree;
	public FolderTreeCellEditor(JFileTree tree)
	{
		super(new JTextField());
		m_tree = tree;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		prepareText(c, value);
		return c;
	}
	public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row)
	{
		Component c = super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
		prepareText(c, value);
		return c;
	}
	/**
	 * The editor starts from the file's bare name, not the node's display text.
	 */
	private void prepareText(Component c, Object item)
	{
		if (c instanceof JTextField && item instanceof Item)
			((JTextField)c).setText(((Item)item).getFile().getName());
	}

	/**
	 * Resolves the typed name against the parent folder. For example, typing "b" under folder /a
	 * when /a/b already exists keeps the editor open. The exception is when /a/b is the folder the
	 * tree reports from getLastCreatedFolder, so an edit that keeps a new folder's name can still
	 * finish.
	 */
	public boolean stopCellEditing()
	{
		TreePath path = m_tree.getEditingPath();
		path = path.getParentPath();

		File parent = ((Item)path.getLastPathComponent()).getFile();
		File newChild = new File(parent, (String)getCellEditorValue());
		if (!newChild.equals(m_tree.getLastCreatedFolder()) && newChild.exists())
			return false;	// another existing file already has that name, keep editing

		return super.stopCellEditing();
	}
}
