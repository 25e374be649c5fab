/*
 * Tests the save actions, and the reload of files changed on disk, against one application shared
 * by the whole class. openAndType writes a file whose content is its own name, opens it, and types
 * text at the caret. A saved file therefore holds the typed text followed by the name. write and
 * area are also used by other tests in the package. After each test all documents are closed, so
 * none of them carries over.
 */
package example;

import static org.junit.Assert.*;

import framework.FDocument;
import framework.action.predef.FileSaveAction;
import framework.action.predef.FileSaveAllAction;
import framework.action.predef.FileSaveAsAction;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Future;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SaveTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	private static ExampleApp app;

	@BeforeClass
	public static void start() throws Exception {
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

	static File write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes());
		// an older time, so that a time taken from another file can not match by chance
		file.setLastModified(System.currentTimeMillis() - 60000);
		return file;
	}

	static JTextArea area(FDocument doc) {
		return ExampleRunner.find((Component) doc.getView(0), JTextArea.class, null);
	}

	private static FDocument openAndType(String name, String text) throws Exception {
		final File file = write(new File(folder.getRoot(), name), name);
		return ExampleRunner.onEdt(() -> {
			FDocument doc = app.openDocument(file);
			area(doc).replaceSelection(text);
			return doc;
		});
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void saveWritesTheFile() throws Exception {
		FDocument doc = openAndType("save.txt", "1");
		ExampleRunner.onEdt(() -> {
			FileSaveAction.instance().actionPerformed(null);
			return null;
		});
		// The typed "1" went in at caret 0, before the original "save.txt", giving "1save.txt".
		assertEquals("1save.txt", read(doc.getFile()));
		assertFalse(doc.isModified());
	}

	@Test
	public void saveAsAsksBeforeOverwritingAndTakesTheNewFile() throws Exception {
		FDocument doc = openAndType("old.txt", "2");
		File taken = write(folder.newFile("taken.txt"), "taken");
		File chosen = new File(folder.getRoot(), "new.txt");
		Future<String> chooser = ExampleRunner.answer("Save", ExampleRunner.choose(taken));
		// Choosing taken.txt in the chooser raises this overwrite question; No leaves taken.txt
		// unchanged.
		Future<String> overwrite = ExampleRunner.answer("No", null);
		SwingUtilities.invokeLater(() -> FileSaveAsAction.instance().actionPerformed(null));
		assertTrue(overwrite.get().contains("taken.txt"));
		// After No the chooser is answered again with new.txt; chooser.get() then waits until the
		// first answer's dialog is gone.
		ExampleRunner.answer("Save", ExampleRunner.choose(chosen)).get();
		chooser.get();
		// Waits for Save As to finish on the event thread before the files and the document are
		// read.
		ExampleRunner.onEdt(() -> null);
		assertEquals("taken", read(taken));
		assertEquals("2old.txt", read(chosen));
		assertEquals(chosen, doc.getFile());
		assertEquals("new.txt", doc.getDocName());
		assertFalse(doc.isModified());
		// the time of the new file is kept: its next activation does not ask to reload it
		assertEquals(chosen.lastModified(), doc.getLastFileSaveTime());
	}

	@Test
	public void saveAllSavesEveryModifiedDocument() throws Exception {
		FDocument one = openAndType("one.txt", "3");
		FDocument two = openAndType("two.txt", "4");
		ExampleRunner.onEdt(() -> {
			FileSaveAllAction.instance().actionPerformed(null);
			return null;
		});
		assertEquals("3one.txt", read(one.getFile()));
		assertEquals("4two.txt", read(two.getFile()));
		assertFalse(one.isModified() || two.isModified());
	}

	@Test
	public void aFileModifiedOutsideIsOfferedForReload() throws Exception {
		FDocument doc = openAndType("outside.txt", "");
		openAndType("other.txt", "");
		Files.write(doc.getFile().toPath(), "changed".getBytes());
		Future<String> reload = ExampleRunner.answer("Yes", null);
		// other.txt was opened last, so activating doc makes it check its file. Files.write just
		// gave the file a newer time than write had set, so the change is noticed and a reload is
		// offered.
		ExampleRunner.onEdt(() -> doc.activateDocument());
		assertTrue(reload.get().contains("modified outside"));
		// The reload may replace the document, so the test polls up to 100 times 50 ms until a
		// document holds the file again, then reads that document's text.
		for (int ii = 0; ii < 100 && ExampleRunner.onEdt(() -> app.getDocumentsWithFile(doc.getFile()).length) == 0; ii++)
			Thread.sleep(50);
		assertEquals("changed", ExampleRunner.onEdt(() -> area(app.getDocumentsWithFile(doc.getFile())[0]).getText()));
	}
}
