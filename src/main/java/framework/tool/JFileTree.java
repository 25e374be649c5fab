/*
 * A folder tree that uses the package's folder model, renderer and cell editor, built over the
 * given roots or else the file system view's roots, with the root node hidden. Tree paths and
 * files are mapped to each other through the model. Creating a folder reloads the model, selects
 * the new folder and starts editing its name, after saving the previous editable flag and the new
 * folder for package code to read back.
 */
package framework.tool;

import java.io.File;
import java.io.IOException;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.TreePath;

public class JFileTree extends JTree {

    private boolean m_bWasEditable;

    private File    m_lastCreatedFolder;

    public JFileTree() {
        this(null, null);
    }

    public JFileTree(File[] roots) {
        this(roots, null);
    }

    public JFileTree(File firstSelected) {
        this(null, firstSelected);
    }

    public JFileTree(File[] roots, File firstSelected) {
        if (roots == null) {
            roots = FileSystemView.getFileSystemView().getRoots();
        }
        setModel(new FolderTreeModel(this, roots));
        setCellRenderer(new FolderTreeRenderer());
        setCellEditor(new FolderTreeCellEditor(this));
        setRootVisible(false);
        setShowsRootHandles(true);
        if (firstSelected != null) {
            setSelectedFile(firstSelected);
        }
        m_bWasEditable = isEditable();
    }

    public File getSelectedDir() {
        TreePath path = getSelectionPath();
        if (path != null && path.getLastPathComponent() instanceof Item) {
            return ((Item) path.getLastPathComponent()).getFile();
        }
        return null;
    }

    public void setSelectedFile(File path) {
        // A file the model cannot map yields a null path, and nothing is selected. If the tree is
        // not yet valid, scrolling is deferred to a later turn of the event thread.
        final TreePath tp = ((FolderTreeModel) getModel()).getPathFromFile(path);
        if (tp != null) {
            setSelectionPath(tp);
            if (this.isValid()) {
                this.scrollPathToVisible(tp);
            } else {
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        scrollPathToVisible(tp);
                    }
                });
            }
        }
    }

    private void reload() {
        ((FolderTreeModel) getModel()).reloadAll();
    }

    public boolean createNewFolder() {
        File root = getSelectedDir();
        // With no selected directory, nothing is created and true is still returned; false means
        // the file system view threw or returned no folder.
        if (root != null) {
            File newFolder = null;
            try {
                newFolder = FileSystemView.getFileSystemView().createNewFolder(root);
            } catch (IOException e) {
                return false;
            }
            if (newFolder == null) {
                return false;
            }
            // The model is reloaded first so the new folder has a path to select and edit. The
            // editable flag is saved before it is forced on.
            reload();
            setSelectedFile(newFolder);
            m_bWasEditable = isEditable();
            setEditable(true);
            m_lastCreatedFolder = newFolder;
            startEditingAtPath(((FolderTreeModel) getModel()).getPathFromFile(newFolder));
            return true;
        }
        return true;
    }

    void restoreEditableState() {
        setEditable(m_bWasEditable);
    }

    File getLastCreatedFolder() {
        return m_lastCreatedFolder;
    }
}
