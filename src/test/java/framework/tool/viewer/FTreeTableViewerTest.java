/*
 * Drives FTreeTableViewer with a small tree of Node objects on the event thread. A content
 * provider reads each node's children, one column shows the node and another its size. The test
 * checks that the row count follows expansion, that a press on a node's handle in the table
 * expands it, that a selected element stays selected when rows above it collapse, and that hiding
 * a column and reloading keeps the tree's expansion.
 */
package framework.tool.viewer;

import static org.junit.Assert.*;

import framework.tool.viewer.columns.AbstractTableViewerColumn;
import framework.tool.viewer.columns.EntityTableViewerColumn;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FTreeTableViewerTest {
	/**
	 * Fixture node; kids is a mutable copy of the varargs, and toString gives the name the tree
	 * shows.
	 */
	static class Node {
		final String name;
		final int size;
		final List<Node> kids;

		Node(String name, int size, Node... kids) {
			this.name = name;
			this.size = size;
			this.kids = new ArrayList<Node>(Arrays.asList(kids));
		}

		public String toString() {
			return name;
		}
	}

	/** Gives the tree a public getter, so the test can press on a node's handle. */
	static class Viewer extends FTreeTableViewer {
		Viewer(Object source, IContentProvider cp) {
			super(source, cp);
		}

		/**
		 * Returns the inherited tree field.
		 */
		JTree getTree() {
			return tree;
		}

		/**
		 * Presses 5 pixels left of the row's node bounds, where its handle sits, 2 pixels into the
		 * table row; the event is sent to the table, which must pass it on to the tree.
		 */
		void pressLeftOfLabel(int row) {
			Rectangle node = getTree().getRowBounds(row);
			int y = getCellRect(row, 0, false).y + 2;
			dispatchEvent(new MouseEvent(this, MouseEvent.MOUSE_PRESSED, 0, 0, node.x - 5, y, 1, false, MouseEvent.BUTTON1));
		}
	}

	@Test
	public void expandCollapseKeepsSelectionAndColumns() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Node docs = new Node("docs", 10, new Node("a.txt", 3), new Node("b.txt", 7));
				Node src = new Node("src", 20, new Node("Main.java", 20));
				Node root = new Node("root", 0, docs, src);
				Viewer v = new Viewer(root, new IContentProvider() {
					public Object getChild(Object parent, int index) {
						return ((Node) parent).kids.get(index);
					}

					public int getChildrenCount(Object parent) {
						return ((Node) parent).kids.size();
					}

					public void sourceHasChanged() {
					}
				});
				v.addColumn(new EntityTableViewerColumn("Name", Object.class));
				v.addColumn(new AbstractTableViewerColumn("Size", Integer.class) {
					public Object getValue(Object obj) {
						return ((Node) obj).size;
					}
				});
				// Root, docs and src: the root row is shown and only its children are open.
				assertEquals(3, v.getRowCount());
				assertEquals(2, v.getColumnCount());

				v.pressLeftOfLabel(1); // the handle of docs
				// Opening docs adds a.txt and b.txt, so b.txt is row 3 and column 1 shows its size
				// of 7.
				assertEquals(5, v.getRowCount());
				assertEquals("b.txt", v.getTreeNodeAt(3).toString());
				assertEquals(7, v.getValueAt(3, 1));

				// Row 4 is src; after docs collapses it moves to row 2 and stays selected.
				v.setRowSelectionInterval(4, 4);
				v.getTree().collapseRow(1);
				assertEquals(3, v.getRowCount());
				assertEquals(Arrays.asList(src), v.getSelectedElements());

				// Opens src, then hides the Size column; after the reload src stays open, so
				// Main.java is still row 3.
				v.getTree().expandRow(2);
				v.setColumnVisible(1, false);
				v.reload();
				assertEquals(1, v.getColumnCount());
				assertEquals("Main.java", v.getTreeNodeAt(3).toString());
			}
		});
	}
}
