/*
 * Tests the close actions against one application, started with the tabbed frame and shared by the
 * whole class. newDocument makes text documents; those given text are the ones expected to raise a
 * save prompt. answer runs an action and replies to that prompt, and each test then checks which
 * documents remain. After every test closeAll empties the application, so document counts start
 * from zero.
 */
package example;

import static org.junit.Assert.*;

import framework.FDocTemplate;
import framework.FDocument;
import framework.action.predef.FileCloseAction;
import framework.action.predef.FileCloseAllAction;
import framework.action.predef.FileCloseOthersAction;

import java.util.Arrays;
import java.util.concurrent.Future;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CloseTest {
	private static ExampleApp app;

	@BeforeClass
	public static void start() throws Exception {
		// Set before start so the application builds the tabbed main frame; a system property
		// stays set for the rest of this JVM.
		System.setProperty("example.frame", "tabbed");
		app = ExampleRunner.start();
	}

	@AfterClass
	public static void exit() throws Exception {
		assertEquals(Boolean.TRUE, ExampleRunner.exit());
	}

	@After
	public void closeAll() throws Exception {
		assertTrue(ExampleRunner.onEdt(() -> app.closeAllDocuments()));
	}

	private static FDocument newDocument(String text) throws Exception {
		return ExampleRunner.onEdt(() -> {
			FDocument doc = app.newDocument(null, app.getDocTemplateByID("example.text"));
			SaveTest.area(doc).replaceSelection(text);
			return doc;
		});
	}

	/**
	 * Runs the action, answers its save prompt with the button, and returns the prompt's text.
	 */
	private static String answer(final Action action, String button) throws Exception {
		Future<String> prompt = ExampleRunner.answer(button, null);
		SwingUtilities.invokeLater(() -> action.actionPerformed(null));
		String ret = prompt.get();
		// This empty task is queued after the action's invokeLater, so it returns only once the
		// action has finished running past its closed prompt.
		ExampleRunner.onEdt(() -> null);
		return ret;
	}

	@Test
	public void closeAsksToSaveAModifiedDocument() throws Exception {
		FDocument doc = newDocument("text");
		assertTrue(answer(FileCloseAction.instance(), "Cancel").contains(doc.getDocName()));
		assertEquals(1, app.getDocumentCount());
		answer(FileCloseAction.instance(), "No");
		assertEquals(0, app.getDocumentCount());
	}

	@Test
	public void closeOthersAndCloseAll() throws Exception {
		FDocument kept = newDocument("");
		FDocument modified = newDocument("text");
		newDocument("");
		// kept becomes the active document, which Close Others spares. Of the other two, only
		// modified has text, so its name is expected in the prompt.
		assertTrue(ExampleRunner.onEdt(() -> kept.activateDocument()));
		assertTrue(answer(FileCloseOthersAction.instance(), "No").contains(modified.getDocName()));
		assertEquals(Arrays.asList(kept), app.getDocumentList());
		newDocument("text");
		answer(FileCloseAllAction.instance(), "No");
		assertEquals(0, app.getDocumentCount());
	}

	@Test
	public void closeAllViewsClosesTwoViews() throws Exception {
		FDocument doc = newDocument("");
		FDocTemplate dt = doc.getDocTemplate();
		// Adds a second view using the template's own frame and view classes, so closeAllViews has
		// two views to close.
		ExampleRunner.onEdt(() -> doc.createNewView(dt.getChildFrameClass(), dt.getViewClass()));
		assertEquals(2, doc.getViewCount());
		assertTrue(ExampleRunner.onEdt(() -> doc.closeAllViews()));
		// the tabbed frame keeps a document open after its last view
		assertEquals(0, doc.getViewCount());
	}
}
