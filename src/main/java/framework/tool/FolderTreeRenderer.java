package framework.tool;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows each folder of the folder tree with its system icon, or a folder icon, also when it has
 * no subfolder.
 */
class FolderTreeRenderer extends DefaultTreeCellRenderer {
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// Sets text, colours and selection; only the icon is replaced afterwards.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		Icon icon = null;
		if (value instanceof Item && ((Item) value).getFile() != null)
			icon = FileSystemView.getFileSystemView().getSystemIcon(((Item) value).getFile());
		// Never the leaf icon, so a folder without subfolders still looks like a folder.
		setIcon(icon != null ? icon : expanded ? getOpenIcon() : getClosedIcon());
		return this;
	}
}
