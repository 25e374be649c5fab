/*
 * Builds real folders in a JUnit temporary folder and checks JFileTree on the event thread. The
 * first test checks that plain files are left out, that the tree opens with the given folder
 * selected, and that a new folder can be made under the selected one and is then put into editing.
 * The second checks that a tree given its own roots still finds and selects the folders below
 * them.
 */
package framework.tool;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JFileTreeTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void showsFoldersOnlyAndCreatesANewFolder() throws Exception {
		// Canonical paths, so equality with the tree's selected directory is not thrown off by a
		// symbolic link or relative segment in the temporary path.
		File root = tmp.getRoot().getCanonicalFile();
		File alpha = new File(root, "alpha");
		File beta = new File(root, "beta");
		// Creates alpha/one, beta and file.txt, so the plain file can be checked for absence.
		assertTrue(new File(alpha, "one").mkdirs() && beta.mkdir() && new File(root, "file.txt").createNewFile());
		// on the event thread, which otherwise reads the folders while the test fills them
		SwingUtilities.invokeAndWait(() -> {
			JFileTree tree = new JFileTree(alpha);
			assertEquals(alpha, tree.getSelectedDir());
			TreePath path = tree.getSelectionPath().getParentPath();
			Object parent = path.getLastPathComponent();
			// The root holds alpha, beta and file.txt, but only the two folders appear as
			// children, with beta second.
			assertEquals(2, tree.getModel().getChildCount(parent));
			assertEquals("beta", tree.getModel().getChild(parent, 1).toString());
			// beta has no subfolders, so it is a leaf.
			assertTrue(tree.getModel().isLeaf(tree.getModel().getChild(parent, 1)));

			tree.setSelectedFile(beta);
			// Creates one folder inside beta, selects it and starts editing its name.
			assertTrue(tree.createNewFolder());
			assertEquals(1, beta.listFiles().length);
			assertEquals(beta.listFiles()[0], tree.getSelectedDir());
			assertTrue(tree.isEditing());
		});
	}

	@Test
	public void customRootsFindTheFoldersBelowThem() throws Exception {
		File root = tmp.getRoot().getCanonicalFile();
		File alpha = new File(root, "alpha");
		File beta = new File(root, "beta");
		assertTrue(alpha.mkdir() && beta.mkdir());
		SwingUtilities.invokeAndWait(() -> {
			// The array gives the tree's roots, and alpha is the folder selected at start.
			JFileTree tree = new JFileTree(new File[] { root }, alpha);
			assertEquals(alpha, tree.getSelectedDir());
			tree.setSelectedFile(beta);
			assertEquals(beta, tree.getSelectedDir());
		});
	}
}
