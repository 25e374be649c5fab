/*
 * Runs the descriptor loader on a folder of plugin.xml files with no classes. Descriptors that
 * parse and resolve come back in dependency order, descriptors with unresolved requirements go to
 * the bad list, and parse failures and duplicate IDs become errors.
 */
package framework.plugin.internal;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginLoaderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes only plugin.xml, with the class folder "classes" and optional requires markup, under
	 * folder/dir; no code is compiled for it.
	 */
	private void plugin(String dir, String attributes, String requires) throws Exception {
		File path = new File(folder.getRoot(), dir);
		path.mkdirs();
		Files.writeString(new File(path, "plugin.xml").toPath(), "<?xml version=\"1.0\"?>\n<plugin " + attributes
				+ ">" + requires + "<runtime><library name=\"classes\"/></runtime></plugin>");
	}

	@Test
	public void sortsGoodFromBadAndReportsBrokenDescriptors() throws Exception {
		plugin("a/base", "id=\"base\" name=\"Base\" class=\"p.Base\"", "");
		// The imported ID " base " carries spaces, yet the test expects "user" to resolve against
		// "base".
		plugin("a/user", "id=\"user\" name=\"User\" class=\"p.User\"", "<requires><import plugin=\" base \"/></requires>");
		plugin("b/orphan", "id=\"orphan\" name=\"Orphan\" class=\"p.Orphan\"",
				"<requires><import plugin=\"missing\"/></requires>");
		// No name attribute; the test expects this to give the "File parsing error".
		plugin("b/noname", "id=\"noname\" class=\"p.NoName\"", "");
		// Same ID as a/base, giving "Duplicated Plugin ID"; only one "base" appears among the good
		// descriptors.
		plugin("c/base", "id=\"base\" name=\"Base again\" class=\"p.Base2\"", "");

		List<PluginDescriptor> good = new ArrayList<PluginDescriptor>();
		List<PluginDescriptor> bad = new ArrayList<PluginDescriptor>();
		PluginErrorCollector errors = new PluginErrorCollector();
		new PluginLoader(folder.getRoot()).loadPlugins(good, bad, errors);

		// The order of the folders found is the file system's: only dependencies order the result.
		assertEquals(2, good.size());
		assertEquals("base", good.get(0).getPluginID());
		assertEquals("user", good.get(1).getPluginID());
		// The library "classes" resolves against the plug-in's own folder, here a/user/classes.
		assertEquals(new File(folder.getRoot(), "a/user/classes"), good.get(1).getRequiredLibs()[0]);
		// The unresolved requirement puts "orphan" in bad without adding an error, so the two
		// errors are only the parse failure and the duplicate ID.
		assertEquals(1, bad.size());
		assertEquals("orphan", bad.get(0).getPluginID());
		assertEquals(2, errors.size());
		Set<String> titles = new HashSet<String>();
		for (int ii = 0; ii < errors.size(); ii++)
			titles.add(errors.getError(ii).getTitle());
		assertEquals(Set.of("File parsing error", "Duplicated Plugin ID"), titles);
	}
}
