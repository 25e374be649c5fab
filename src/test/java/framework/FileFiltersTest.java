/*
 * Checks how a document template turns its file-type array into file filters and matches files
 * against them, and how the name and pattern filters accept paths. The template's array alternates
 * a description with a comma-separated extension list, so the four entries give two filters.
 */
package framework;

import static org.junit.Assert.*;

import framework.util.NameFileFilter;
import framework.util.RegextFileFilter;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileFiltersTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	public static class Doc extends FDocument {
	}

	@Test
	public void templateFileTypesMatchFilesByExtension() throws Exception {
		FDocTemplate template = new FDocTemplate(Doc.class);
		// Of the two extensions, txt becomes the default extension, while the wildcard entry gets
		// none and accepts any file.
		template.setFileTypes(new String[] { "Text files", "txt,text", "Everything", "*" });
		IFileFilter[] filters = template.getUI().getFileFilters();
		assertEquals(2, filters.length);
		assertEquals("Text files", filters[0].getName());
		assertEquals("txt", filters[0].getDefaultExtension());
		assertNull(filters[1].getDefaultExtension());
		assertTrue(filters[0].accept(folder.newFile("a.text")));
		assertFalse(filters[0].accept(folder.newFile("a.doc")));
		// A directory is refused even when its name ends in a listed extension.
		assertFalse(filters[0].accept(folder.newFolder("b.txt")));
		assertTrue(filters[1].accept(folder.newFile("c.doc")));
		// With the wildcard filter present, a listed file matches as 5; the template with one
		// filter gives 0 for an extension it does not list.
		assertEquals(5, template.matchDocType(folder.newFile("d.txt")));

		FDocTemplate textOnly = new FDocTemplate(Doc.class);
		textOnly.setFileTypes(new String[] { "Text files", "txt" });
		assertEquals(0, textOnly.matchDocType(new File(folder.getRoot(), "c.doc")));
	}

	@Test
	public void nameAndPatternFilters() throws Exception {
		// The name is compared without its parent directory, so x/Makefile passes while a .bak
		// suffix makes it fail.
		assertTrue(new NameFileFilter("Make", "Makefile").accept(new File("x/Makefile")));
		assertFalse(new NameFileFilter("Make", "Makefile").accept(new File("x/Makefile.bak")));
		// The pattern needs one or more digits after app-, so app-x.log is refused; neither file
		// has to exist.
		assertTrue(new RegextFileFilter("Logs", "log", "app-\\d+\\.log").accept(new File("app-12.log")));
		assertFalse(new RegextFileFilter("Logs", "log", "app-\\d+\\.log").accept(new File("app-x.log")));
	}
}
