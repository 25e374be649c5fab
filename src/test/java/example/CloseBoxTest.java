/*
 * Checks that the main frame's close box asks to save a modified document. The test types into a
 * new text document and sends WINDOW_CLOSING twice. The first save prompt is answered with Cancel,
 * which keeps the frame and the document. The second is answered with No, after which run()
 * returns true and the frame is disposed.
 */
package example;

import static org.junit.Assert.*;

import framework.FDocument;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.util.concurrent.Future;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CloseBoxTest {
	@Test
	public void theCloseBoxAsksToSaveAndEndsTheProgram() throws Exception {
		final ExampleApp app = ExampleRunner.start();
		final FDocument doc = ExampleRunner.onEdt(() -> {
			FDocument ret = app.newDocument(null, app.getDocTemplateByID("example.text"));
			ExampleRunner.find((Component) ret.getView(0), JTextArea.class, null).replaceSelection("text");
			return ret;
		});
		Runnable closeBox = () -> app.getMainFrame().dispatchEvent(new WindowEvent(app.getMainFrame(), WindowEvent.WINDOW_CLOSING));
		// The answerer is started before the close is queued with invokeLater. The test thread
		// stays free while the modal prompt blocks the event thread, and get() returns only once
		// the prompt is answered and gone.
		Future<String> cancel = ExampleRunner.answer("Cancel", null);
		SwingUtilities.invokeLater(closeBox);
		assertTrue(cancel.get().contains(doc.getDocName()));
		assertTrue(app.getMainFrame().isDisplayable());
		assertEquals(1, app.getDocumentCount());

		Future<String> no = ExampleRunner.answer("No", null);
		SwingUtilities.invokeLater(closeBox);
		no.get();
		assertEquals(Boolean.TRUE, ExampleRunner.result());
		assertFalse(app.getMainFrame().isDisplayable());
	}
}
