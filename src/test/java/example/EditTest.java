/*
 * Drives the predefined edit actions against the text area of one new text document, all within a
 * single event-thread task. Typing marks the document modified and enables Undo, and Undo and Redo
 * reverse each other. Copy is disabled until there is a selection. Paste and Cut then work as the
 * asserts trace, and a final Undo restores the text from before the cut. File > Exit must then
 * prompt for the still modified document.
 */
package example;

import static org.junit.Assert.*;

import framework.FDocument;
import framework.action.predef.EditCopyAction;
import framework.action.predef.EditCutAction;
import framework.action.predef.EditPasteAction;
import framework.action.predef.EditRedoAction;
import framework.action.predef.EditUndoAction;

import java.awt.Component;
import java.util.concurrent.Future;

import javax.swing.JTextArea;

import org.junit.Test;

public class EditTest {
	@Test
	public void editUndoRedoCutCopyPaste() throws Exception {
		final ExampleApp app = ExampleRunner.start();
		final FDocument doc = ExampleRunner.onEdt(() -> app.newDocument(null, app.getDocTemplateByID("example.text")));
		final JTextArea area = ExampleRunner.find((Component) doc.getView(0), JTextArea.class, null);
		ExampleRunner.onEdt(() -> {
			area.replaceSelection("hello");
			assertTrue(doc.isModified());
			assertTrue(EditUndoAction.instance().getEnablingCondition());
			EditUndoAction.instance().actionPerformed(null);
			assertEquals("", area.getText());
			assertTrue(EditRedoAction.instance().getEnablingCondition());
			EditRedoAction.instance().actionPerformed(null);
			assertEquals("hello", area.getText());

			assertFalse(EditCopyAction.instance().getEnablingCondition());
			area.selectAll();
			assertTrue(EditCopyAction.instance().getEnablingCondition());
			EditCopyAction.instance().actionPerformed(null);
			// The caret sits at 5, the end of "hello", so the paste appends: "hello" + "hello" =
			// "hellohello". Selecting 0..5 and cutting then leaves "hello".
			area.setCaretPosition(5);
			assertTrue(EditPasteAction.instance().getEnablingCondition());
			EditPasteAction.instance().actionPerformed(null);
			assertEquals("hellohello", area.getText());
			area.select(0, 5);
			assertTrue(EditCutAction.instance().getEnablingCondition());
			EditCutAction.instance().actionPerformed(null);
			assertEquals("hello", area.getText());
			EditUndoAction.instance().actionPerformed(null);
			assertEquals("hellohello", area.getText());
			return null;
		});
		// Started before exit, because the modified document makes File > Exit prompt; No discards
		// the edits, and the prompt's text names the document.
		Future<String> dontSave = ExampleRunner.answer("No", null);
		assertEquals(Boolean.TRUE, ExampleRunner.exit());
		assertTrue(dontSave.get().contains(doc.getDocName()));
	}
}
