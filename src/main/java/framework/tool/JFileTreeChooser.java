/*
 * An OK/Cancel dialog around a JFileTree for picking a directory. The tree's selection drives the
 * dialog: OK is enabled only while the selected item is a directory, and the optional new-folder
 * button only while the selection lies in the file system. That button asks the tree to create a
 * folder under the selection, which the tree then selects for renaming.
 */
package framework.tool;

import framework.Messages;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileSystemView;

public class JFileTreeChooser extends FOKCancelDialog {

    private JFileTree m_fileTree     = null;

    JButton           m_newFolderBut = null;

    public JFileTreeChooser(Component parent) {
        // No roots are passed, so the tree uses the file system view's roots and starts at its
        // default directory.
        this(null, parent, FileSystemView.getFileSystemView().getDefaultDirectory());
    }

    public JFileTreeChooser(Component parent, File firstSelected) {
        this(null, parent, null, firstSelected);
    }

    public JFileTreeChooser(Component parent, File[] roots, File firstSelected) {
        this(null, parent, roots, firstSelected, false);
    }

    public JFileTreeChooser(Component parent, File[] roots, File firstSelected, boolean bShowNewFolderButton) {
        this(null, parent, roots, firstSelected, bShowNewFolderButton);
    }

    public JFileTreeChooser(String title, Component parent) {
        this(title, parent, FileSystemView.getFileSystemView().getDefaultDirectory());
    }

    public JFileTreeChooser(String title, Component parent, File firstSelected) {
        this(title, parent, null, firstSelected);
    }

    public JFileTreeChooser(String title, Component parent, File[] roots, File firstSelected) {
        this(title, parent, roots, firstSelected, false);
    }

    public JFileTreeChooser(String title, Component parent, File[] roots, File firstSelected,
            boolean bShowNewFolderButton) {
        // A null title is replaced by the localized browse-folder title.
        super(true, title == null ? Messages.getString("JFileTreeChooser.browseFolderTitle") : title, parent); //$NON-NLS-1$
        m_fileTree = new JFileTree(roots, firstSelected);
        // This must come after the tree is created because it reads the tree's selection. The
        // initial check also requires a file-system item, unlike the listener below, which only
        // tests for a directory.
        File firstSel = getSelectedFile();
        enableOKButton(firstSel != null && FileSystemView.getFileSystemView().isFileSystem(firstSel)
                && new File(firstSel.getAbsolutePath()).isDirectory());
        m_fileTree.addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent e) {
                File selFile = getSelectedFile();
                if (selFile != null) {
                    // The directory test runs on a plain File built from the absolute path of the
                    // selected item.
                    File absFile = new File(selFile.getAbsolutePath());
                    enableOKButton(absFile.isDirectory());
                } else {
                    enableOKButton(false);
                }
                // The button is null when it was not requested.
                if (m_newFolderBut != null) {
                    m_newFolderBut.setEnabled(selFile != null
                            && FileSystemView.getFileSystemView().isFileSystem(selFile));
                }
            }
        });
        JScrollPane sp = new JScrollPane(m_fileTree);
        sp.setWheelScrollingEnabled(true);
        this.add(sp);
        this.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        m_fileTree.scrollPathToVisible(m_fileTree.getSelectionPath());
        if (bShowNewFolderButton) {
            m_newFolderBut = new JButton(Messages.getString("JFileTreeChooser.newFolderButton")); //$NON-NLS-1$
            m_newFolderBut.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    createNewFolder();
                }
            });
            // Index 0 puts the new-folder button before the existing buttons, and index 1 inserts
            // a 20-pixel-wide gap after it.
            getButtonPanel().add(m_newFolderBut, 0);
            getButtonPanel().add(Box.createRigidArea(new Dimension(20, 1)), 1);
        }
        setSubtitleIcon(new ImageIcon(JFileTreeChooser.class.getResource("images/folder.gif"))); //$NON-NLS-1$
        setSubtitleText(Messages.getString("JFileTreeChooser.browseFolderSubtitle")); //$NON-NLS-1$
    }

    public File getSelectedFile() {
        return m_fileTree.getSelectedDir();
    }

    public void createNewFolder() {
        m_fileTree.createNewFolder();
    }
}
