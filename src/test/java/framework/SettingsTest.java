/*
 * Checks that values written through FRegistryManager land in Java user preferences and read back
 * through a new manager. Also checks that the recent-files list survives into a new manager
 * instance. That test constructs the example application before it uses the recent-files
 * singleton.
 */
package framework;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.prefs.Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import example.ExampleApp;

public class SettingsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void registryValuesRoundTripThroughPreferences() throws Exception {
		FRegistryManager registry = new FRegistryManager(FRegistryManager.getInstance(), "settingsTest");
		registry.putString("a/b", "name", "value");
		registry.putColor("a/b", "color", new Color(10, 20, 30));
		registry.putFont("a/b", "font", new Font("Dialog", Font.BOLD, 12));
		// The sub-registry is stored under ROOT plus a test registry node, and the section path
		// a/b becomes two nested child nodes.
		Preferences node = Preferences.userRoot().node(FRegistryManager.ROOT + "test registry/settingsTest/a/b");
		assertEquals("value", node.get("name", null));

		FRegistryManager again = new FRegistryManager(FRegistryManager.getInstance(), "settingsTest");
		assertEquals("value", again.getString("a/b", "name", null));
		assertEquals(new Color(10, 20, 30), again.getColor("a/b", "color", null));
		Font font = again.getFont("a/b", "font", null);
		assertEquals("Dialog", font.getFamily());
		assertEquals(Font.BOLD, font.getStyle());
		assertEquals(12, font.getSize());
		// A key never written returns the supplied default, 7.
		assertEquals(7, again.getInt("a/b", "missing", 7));
		assertTrue(again.removeSection("a"));
		assertFalse(again.sectionExists("a"));
	}

	@Test
	public void recentFilesListRoundTripsAndKeepsTheFiveNewest() throws Exception {
		new ExampleApp();
		FMRUFileManager mru = FMRUFileManager.getInstance();
		// Emptying the shared singleton first keeps files from earlier runs out of the comparison.
		mru.removeAllFiles();
		File[] files = new File[6];
		for (int ii = 0; ii < files.length; ii++) {
			files[ii] = folder.newFile("f" + ii + ".txt");
			assertTrue(mru.addFile(files[ii]));
		}
		// Adding a file already in the list returns false.
		assertFalse(mru.addFile(files[5]));
		assertTrue(files[3].delete());

		// A new manager reloads the stored list newest first: six files were added but five kept,
		// so f0 is gone, and the deleted f3 is left out, giving f5, f4, f2, f1.
		File[] loaded = new FMRUFileManager().getFileList();
		assertArrayEquals(new File[] { files[5], files[4], files[2], files[1] }, loaded);
	}
}
