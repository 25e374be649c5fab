/*
 * Checks where a plug-in's settings end up. Both the plug-in's preferences and its registry
 * section are stored under the application's preferences, in a node named after the plug-in ID.
 * The value comes from a system property that the plug-in's code reads during initialization.
 */
package framework.plugin;

import static org.junit.Assert.*;

import example.ExampleApp;
import example.ExampleRunner;

import java.io.File;

import org.junit.Test;

public class PluginSettingsTest {
	@Test
	public void settingsAreKeptUnderThePluginID() throws Exception {
		File root = TestPlugins.folder();
		// The ID "settings.plugin" differs from the folder name "set", so the asserts show that
		// storage is keyed by the ID.
		TestPlugins.write(root, "set", TestPlugins.xml("settings.plugin", "set.Settings"), "package set;\n"
				+ "import framework.plugin.*;\n"
				+ "public class Settings extends TestPlugins.Feature {\n"
				+ "  public void initializePlugin(IPluginDescriptor desc) {\n"
				+ "    FPluginApplication.getPluginApp().getPluginPreferences(this).put(\"pref\", System.getProperty(\"value\"));\n"
				+ "    FPluginApplication.getPluginApp().getPluginRegistryManager(this).putString(\"section\", \"reg\", System.getProperty(\"value\"));\n"
				+ "  }\n"
				+ "}\n");
		// A new value each run, as the preferences stay from run to run.
		String value = Long.toString(System.nanoTime());
		// The plug-in source is compiled before this value exists, so the system property is how
		// the value reaches it.
		System.setProperty("value", value);
		ExampleApp app = ExampleRunner.start();
		assertEquals(value, app.getPreferences().node("settings.plugin").get("pref", null));
		// The registry section "section" becomes a child node of the plug-in's node.
		assertEquals(value, app.getPreferences().node("settings.plugin/section").get("reg", null));
		assertEquals(Boolean.TRUE, ExampleRunner.exit());
	}
}
