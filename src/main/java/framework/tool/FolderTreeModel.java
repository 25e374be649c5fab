/*
 * Presents a file tree to a JTree through Item nodes, starting from a root Item built from the
 * given root files. Child counts and lookups are all delegated to Item. Reloads clear an Item's
 * cached children and send a structure-changed event to each listener. Renames commit through
 * valueForPathChanged, which reloads the parent folder and reselects the renamed node.
 * getPathFromFile maps a directory back to the deepest matching tree path.
 */
package framework.tool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

class FolderTreeModel implements TreeModel
{
	private Item m_root;
	private List<TreeModelListener> m_listeners = new ArrayList<TreeModelListener>();
	private JFileTree m_tree;

	public FolderTreeModel(JFileTree tree, File[] roots)
	{
		m_tree = tree;
		m_root = new Item(roots);
	}

	public void addTreeModelListener(TreeModelListener l)
	{
		m_listeners.add(l);
	}

	public Object getChild(Object parent, int index)
	{
		return ((Item)parent).getChild(index);
	}

	public int getChildCount(Object parent)
	{
		return ((Item)parent).getChildrenCount();
	}

	public int getIndexOfChild(Object parent, Object child)
	{
		return ((Item)parent).indexOf((Item)child);
	}

	public Object getRoot()
	{
		return m_root;
	}

	/**
	 * Any node with no children, including an empty folder, is reported as a leaf.
	 */
	public boolean isLeaf(Object node)
	{
		if (((Item)node).getChildrenCount() == 0)
			return true;
		return false;
	}

	public void removeTreeModelListener(TreeModelListener l)
	{
		m_listeners.remove(l);
	}

	public void reloadChildren(TreePath path)
	{
		Item item = (Item)path.getLastPathComponent();
		if (item != null)
			item.clearChildren();

		// The event is built only once, and only if at least one listener is registered.
		TreeModelEvent e = null;

		for (TreeModelListener l : m_listeners)
		{
			if (e == null)
				e = new TreeModelEvent(this, path);
			l.treeStructureChanged(e);
		}
	}
	public void reloadAll()
	{
		reloadChildren(new TreePath(getRoot()));
	}

	public void valueForPathChanged(TreePath path, Object newValue)
	{
		// Calls the tree before the rename, so this runs even when the rename fails.
		m_tree.restoreEditableState();
		Item item = (Item)path.getLastPathComponent();
		File file = item.getFile();
		File newFile = new File(file.getParentFile(), (String)newValue);
		// If the rename fails, the original file is reselected instead.
		if (!file.renameTo(newFile))
			newFile = file;
		path = path.getParentPath();
		item = (Item)path.getLastPathComponent();
		reloadChildren(path);
		// Looked up after the reload, so the index reflects the freshly listed children.
		int index = item.indexOf(newFile);
		if (index >= 0)
			path = path.pathByAddingChild(item.getChild(index));
		m_tree.scrollPathToVisible(path);
		m_tree.setSelectionPath(path);
	}

	public TreePath getPathFromFile(File file)
	{
		List<File> files = new ArrayList<File>();
		// Builds the directory chain outermost first, up to one of the tree's roots. A file that is
		// not a directory gives an empty chain and so the root path.
		for (File iter = file; iter != null && iter.isDirectory(); iter = FileSystemView.getFileSystemView().getParentDirectory(iter))
		{
			files.add(0, iter);
			if (m_root.indexOf(iter) >= 0)
				break;
		}

		TreePath ret = new TreePath(m_root);
		// For example, with root folder /data and file /data/x/y, the chain is /data, /data/x,
		// /data/x/y. The walk stops at the first folder missing from its parent's children and
		// returns the deepest path found so far.
		for (File chunk : files)
		{
			Item lastItem = (Item)ret.getLastPathComponent();
			int index = lastItem.indexOf(chunk);
			if (index < 0)
				return ret;
			ret = ret.pathByAddingChild(lastItem.getChild(index));
		}
		return ret;
	}
}
