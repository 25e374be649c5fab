package framework.tool;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.filechooser.FileSystemView;

/**
 * A node of the folder tree: a directory whose subdirectories are read when first asked for, or
 * the hidden root over the file system roots.
 */
class Item {
	private File m_file;
	private File[] m_roots;
	private List<Item> m_children = null;

	/**
	 * The root item, whose children are the given roots.
	 */
	Item(File[] roots) {
		m_roots = roots;
	}

	Item(File dir) {
		m_file = dir;
	}

	/**
	 * Null for the root item.
	 */
	File getFile() {
		return m_file;
	}

	private List<Item> getChildren() {
		if (m_children == null) {
			m_children = new ArrayList<Item>();
			File[] files = m_roots;
			if (files == null) {
				files = FileSystemView.getFileSystemView().getFiles(m_file, true);
				Arrays.sort(files);
			}
			for (File file : files) {
				if (m_roots != null || file.isDirectory())
					m_children.add(new Item(file));
			}
		}
		return m_children;
	}

	Item getChild(int index) {
		return getChildren().get(index);
	}

	int getChildrenCount() {
		return getChildren().size();
	}

	int indexOf(Item child) {
		return getChildren().indexOf(child);
	}

	int indexOf(File file) {
		List<Item> children = getChildren();
		for (int ii = 0; ii < children.size(); ii++) {
			if (children.get(ii).getFile().equals(file))
				return ii;
		}
		return -1;
	}

	/**
	 * The subdirectories are read again on the next access.
	 */
	void clearChildren() {
		m_children = null;
	}

	public String toString() {
		if (m_file == null)
			return "";
		String name = FileSystemView.getFileSystemView().getSystemDisplayName(m_file);
		return name.length() > 0 ? name : m_file.getPath();
	}
}
