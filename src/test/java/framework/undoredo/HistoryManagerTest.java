/*
 * Checks HistoryManager using a memento that acts on a list of strings. In each test the change is
 * made to the list before its memento is added, so the history only records changes that are
 * already done. The tests cover a composite that undoes and redoes as one step, the dropping of
 * redo steps by a new change, and the dropping of the oldest steps by a size cap.
 */
package framework.undoredo;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HistoryManagerTest {
	/** Memento that appends to and removes from a list of strings. */
	static class Append implements IHistoryMemento {
		final String text;

		Append(String text) {
			this.text = text;
		}

		@SuppressWarnings("unchecked")
		public void undo(Object context) {
			List<String> list = (List<String>) context;
			// This removes the last element whatever text holds, so it is correct only when undo
			// runs in reverse order.
			list.remove(list.size() - 1);
		}

		@SuppressWarnings("unchecked")
		public void redo(Object context) {
			((List<String>) context).add(text);
		}

		public String getHistoryName() {
			return text;
		}
	}

	@Test
	public void undoRedoWithComposite() throws HistoryException {
		List<String> doc = new ArrayList<String>();
		HistoryManager history = new HistoryManager();
		HistoryComposite both = new HistoryComposite("both");
		both.addMemento(new Append("b"));
		both.addMemento(new Append("c"));
		doc.add("a");
		history.addMemento(new Append("a"));
		doc.add("b");
		doc.add("c");
		history.addMemento(both);

		assertEquals("both", history.getNextUndoMementoName());
		history.undo(doc);
		// Undoing the composite removes both b and c, leaving only a.
		assertEquals(List.of("a"), doc);
		assertEquals("both", history.getNextRedoMementoName());
		history.undo(doc);
		assertTrue(doc.isEmpty());
		assertFalse(history.canUndo());
		history.redo(doc);
		history.redo(doc);
		// The composite's redo adds b before c, in the order they were added to it.
		assertEquals(List.of("a", "b", "c"), doc);
		assertFalse(history.canRedo());
	}

	@Test
	public void newChangeDropsRedoAndMaxSizeDropsOldest() throws HistoryException {
		List<String> doc = new ArrayList<String>();
		HistoryManager history = new HistoryManager();
		for (String s : new String[] { "a", "b", "c" }) {
			doc.add(s);
			history.addMemento(new Append(s));
		}
		history.undo(doc);
		doc.add("d");
		// The redo of c is dropped by this new memento, leaving a, b and d as history for the list
		// a, b, d.
		history.addMemento(new Append("d"));
		assertFalse(history.canRedo());

		history.setMaxSize(2);
		history.undo(doc);
		history.undo(doc);
		// With a cap of 2, only b and d stay; the two undos give a, and the step for a is gone.
		assertEquals(List.of("a"), doc);
		assertFalse(history.canUndo());
	}
}
