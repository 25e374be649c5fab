/*
 * Writes two plug-ins into a temporary folder. "ext.api" declares a service interface and an
 * extension interface. "ext.impl" requires it and supplies one service implementation, two
 * extensions and a feature class whose fields are injected. After the example application starts,
 * the test looks both up through the "ext.api" extension point and checks the line the feature
 * logs from postInitializePlugin, which proves its injected fields were set.
 */
package framework.plugin;

import static org.junit.Assert.*;

import example.ExampleRunner;

import java.io.File;

import org.junit.Test;

public class ExtensionPointTest {
	@Test
	public void serviceAndExtensionsOfAnotherPlugin() throws Exception {
		// folder() also sets the system property that tells the example application which folder
		// to load.
		File root = TestPlugins.folder();
		TestPlugins.write(root, "api", TestPlugins.xml("ext.api", "api.Api"),
				"package api; @framework.di.annotations.ServiceDef public interface Greeter { String greet(String name); }",
				"package api; @framework.di.annotations.ExtensionType public interface Shape { String name(); }",
				"package api; import framework.plugin.*;\n"
						+ "public class Api implements IExtensionPlugin {\n"
						+ "  public void initializePlugin(IPluginDescriptor desc) {}\n"
						+ "  public void postInitializePlugin(IPluginDescriptor desc) {}\n"
						+ "  public void shutDownPlugin(IPluginDescriptor desc) {}\n"
						+ "}\n");
		// Written second because write compiles against the class folders already in root, so
		// api.Greeter and api.Shape resolve; the third argument of xml makes it require ext.api.
		TestPlugins.write(root, "impl", TestPlugins.xml("ext.impl", "impl.Impl", "ext.api"),
				"package impl; @framework.di.annotations.ServiceImpl\n"
						+ "public class HelloGreeter implements api.Greeter { public String greet(String name) { return \"Hello \" + name; } }",
				"package impl; @framework.di.annotations.Extension public class Square implements api.Shape { public String name() { return \"square\"; } }",
				"package impl; @framework.di.annotations.Extension public class Circle implements api.Shape { public String name() { return \"circle\"; } }",
				"package impl; import framework.di.annotations.*; import framework.plugin.*;\n"
						+ "public class Impl extends TestPlugins.Feature {\n"
						+ "  @Service api.Greeter greeter;\n"
						+ "  @Extensions api.Shape[] shapes;\n"
						+ "  public void postInitializePlugin(IPluginDescriptor desc) { log(greeter.greet(\"you\") + \" \" + shapes.length); }\n"
						+ "}\n");
		ExampleRunner.start();

		// The point is looked up by the ID of the plug-in that declares the types, yet the
		// implementations found through it come from ext.impl.
		IExtensionPoint point = ExtensionPointManager.getInstance().getExtensionPoint("ext.api");
		assertEquals("impl.HelloGreeter", point.getService("api.Greeter").getClass().getName());
		assertEquals(2, point.getExtensions("api.Shape").length);
		// Through the injection core: the fields of the proxied plug-in get them.
		assertTrue(TestPlugins.EVENTS.contains("Impl.Hello you 2"));
		assertEquals(Boolean.TRUE, ExampleRunner.exit());
	}
}
