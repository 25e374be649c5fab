/*
 * Tests File > New in the single-document frame with two templates: the text one and a data one
 * added by ExampleRunner. newDocument answers the template selector from another thread. It counts
 * the offered templates, selects one, optionally types a file name and presses OK. The second new
 * document replaces the modified first one once its save prompt is answered No. A last test checks
 * that template groups with one display name but different IDs are both listed.
 */
package example;

import static org.junit.Assert.*;

import framework.ApplicationFileChooser;
import framework.FDocTemplate;
import framework.FDocTemplateGroup;
import framework.FDocument;
import framework.action.predef.FileNewAction;
import framework.plugin.FPluginDocTemplate;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NewDocumentTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Written by the answering thread and read only after selector.get(), which waits for that
	 * thread's task to end.
	 */
	private int m_offered;

	/**
	 * File > New, answering the template selector with the template and, if given, the file name.
	 */
	private void newDocument(final FDocTemplate dt, final String fileName) throws Exception {
		Future<String> selector = ExampleRunner.answer("OK", w -> {
			JList<?> list = ExampleRunner.find(w, JList.class, null);
			m_offered = list.getModel().getSize();
			list.setSelectedValue(dt, true);
			if (fileName != null)
				ExampleRunner.find(w, JTextField.class, null).setText(fileName);
			ExampleRunner.find(w, AbstractButton.class, "OK").doClick();
		});
		SwingUtilities.invokeLater(() -> FileNewAction.instance().actionPerformed(null));
		selector.get();
	}

	@Test
	public void newChoosesTheTemplateInTheSelectorAndReplacesTheSdiDocument() throws Exception {
		System.setProperty("example.frame", "sdi");
		final ExampleApp app = ExampleRunner.start();
		final FPluginDocTemplate data = ExampleRunner.addDataTemplate(app);
		ExampleRunner.onEdt(() -> {
			// Points both the data template's file-name folder and the choosers' last used folder
			// at the temporary folder, so the check below shows whether New of a text document
			// changes the latter.
			data.setFileNameMandatory(null, folder.getRoot().getPath(), 0);
			ApplicationFileChooser.storeLastUsedFolder(folder.getRoot().getPath());
			return null;
		});
		newDocument(app.getDocTemplateByID("example.text"), null);
		// Two offered: the text template and the added data template.
		assertEquals(2, m_offered);
		final FDocument text = ExampleRunner.onEdt(() -> {
			// a template without a file name leaves the folder of the file choosers as it was
			assertEquals(folder.getRoot().getPath(), ApplicationFileChooser.getLastStoredFolder());
			FDocument doc = app.getDocument(0);
			SaveTest.area(doc).replaceSelection("text");
			return doc;
		});

		// Started before New: in the SDI frame the new document replaces the modified text
		// document, which first asks to save it.
		Future<String> dontSave = ExampleRunner.answer("No", null);
		newDocument(data, "a.dat");
		assertTrue(dontSave.get().contains(text.getDocName()));
		ExampleRunner.onEdt(() -> null);
		assertEquals(1, app.getDocumentCount());
		FDocument doc = app.getDocument(0);
		assertSame(data, doc.getDocTemplate());
		// The typed name "a.dat" ends up in the temporary folder given to the template, and the
		// file already exists after New.
		assertEquals(new File(folder.getRoot(), "a.dat"), doc.getFile());
		assertTrue(doc.getFile().exists());
		assertEquals(Boolean.TRUE, ExampleRunner.exit());
	}

	@Test
	public void groupsSharingANameAreAllListed() {
		// Same name "Shared" with IDs "a" and "b"; getAllGroups must hold both as separate groups.
		FDocTemplateGroup a = FDocTemplateGroup.getGroup("a", "Shared"), b = FDocTemplateGroup.getGroup("b", "Shared");
		List<FDocTemplateGroup> all = Arrays.asList(FDocTemplateGroup.getAllGroups());
		assertTrue(all.contains(a) && all.contains(b));
	}
}
