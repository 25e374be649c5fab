/*
 * Loads three plug-ins where each requires the one before it, and checks that on exit they are
 * shut down in reverse load order, C, then B, then A.
 */
package framework.plugin;

import static org.junit.Assert.*;

import example.ExampleRunner;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class PluginShutdownTest {
	@Test
	public void lastLoadedIsShutDownFirst() throws Exception {
		File root = TestPlugins.folder();
		// Each requires the one before it, whatever order the folder lists them in.
		TestPlugins.write(root, "c", TestPlugins.xml("c", "c.C", "b"), "package c; public class C extends framework.plugin.TestPlugins.Feature {}");
		TestPlugins.write(root, "a", TestPlugins.xml("a", "a.A"), "package a; public class A extends framework.plugin.TestPlugins.Feature {}");
		TestPlugins.write(root, "b", TestPlugins.xml("b", "b.B", "a"), "package b; public class B extends framework.plugin.TestPlugins.Feature {}");
		ExampleRunner.start();
		assertEquals(Boolean.TRUE, ExampleRunner.exit());
		// Shutdown events are logged by TestPlugins.Feature; the order is the reverse of the
		// dependency order, not the order in which the folders were written.
		assertEquals(Arrays.asList("C.shutDownPlugin", "B.shutDownPlugin", "A.shutDownPlugin"), TestPlugins.EVENTS);
	}
}
