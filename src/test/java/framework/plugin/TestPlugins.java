package framework.plugin;

import framework.action.IAction;
import framework.dockbar.FDockBar;
import framework.plugin.exception.PluginInitException;
import framework.ui.FMainFrameWnd;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.ToolProvider;

/**
 * Writes plug-ins into a folder as a plugin.xml and a class folder compiled from sources, so that
 * only the plug-in class loader can load them. Their code may log what happens to EVENTS.
 */
public class TestPlugins {
	/**
	 * Synchronized because plug-in code may log from the event thread while the test reads.
	 */
	public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

	public static void log(String event) {
		EVENTS.add(event);
	}

	/**
	 * A feature plug-in that logs "Class.method" for its calls and has no document type, bar or
	 * action.
	 */
	public static class Feature implements IFeaturePlugin {
		/**
		 * Uses the simple class name, so Impl's postInitializePlugin logs, for example,
		 * "Impl.Hello you 2".
		 */
		protected void log(String method) {
			TestPlugins.log(getClass().getSimpleName() + "." + method);
		}

		public void initializePlugin(IPluginDescriptor desc) throws PluginInitException {
		}

		public void postInitializePlugin(IPluginDescriptor desc) {
		}

		public void shutDownPlugin(IPluginDescriptor desc) {
			log("shutDownPlugin");
		}

		/**
		 * Null stands for no document type, bar or action.
		 */
		public FPluginDocTemplate[] getFeatures() {
			return null;
		}

		public FDockBar[] createBars(FMainFrameWnd mainFrame) {
			log("createBars");
			return null;
		}

		public IAction[] getActions() {
			return null;
		}

		public boolean activate() {
			log("activate");
			return true;
		}

		public void deactivate() {
			log("deactivate");
		}
	}

	/**
	 * A new temporary plug-in folder, which the example application is told to load.
	 */
	public static File folder() throws IOException {
		File root = Files.createTempDirectory("plugins").toFile();
		// A later call replaces the property, so only the newest folder is loaded.
		System.setProperty("example.plugins", root.getPath());
		return root;
	}

	/**
	 * A plugin.xml with the class folder "classes" and the plug-ins it requires.
	 */
	public static String xml(String id, String className, String... requires) {
		// Values go inside single quotes unescaped, so an ID or class name must not contain one.
		StringBuilder xml = new StringBuilder("<plugin id='" + id + "' name='Plug-in " + id + "' class='" + className + "'>");
		for (String req : requires)
			xml.append("<requires><import plugin='" + req + "'/></requires>");
		return xml.append("<runtime><library name='classes'/></runtime></plugin>").toString();
	}

	/**
	 * Writes root/dir/plugin.xml and compiles the sources into root/dir/classes, against the test
	 * class path and the class folders of the plug-ins written before.
	 */
	public static void write(File root, String dir, String xml, String... sources) throws IOException {
		File folder = new File(root, dir);
		File classes = new File(folder, "classes");
		// Created even with no sources, so the library folder named in the descriptor exists.
		classes.mkdirs();
		Files.write(new File(folder, "plugin.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
		List<String> args = new ArrayList<String>();
		StringBuilder cp = new StringBuilder(System.getProperty("java.class.path"));
		// Every entry already in root is added. A plug-in can only compile against ones written
		// before it.
		for (File other : root.listFiles())
			cp.append(File.pathSeparator).append(new File(other, "classes"));
		Collections.addAll(args, "-nowarn", "-cp", cp.toString(), "-d", classes.getPath());
		// Takes the package and the first class or interface name, because javac needs a public
		// type in a file of its name. For example, "package api; ... interface Greeter" goes to
		// src/api/Greeter.java.
		Pattern type = Pattern.compile("package ([\\w.]+);[\\s\\S]*?(?:class|interface) (\\w+)");
		for (String source : sources) {
			Matcher m = type.matcher(source);
			// Every source needs a package line and a class or interface, or group() throws.
			m.find();
			File file = new File(folder, "src/" + m.group(1).replace('.', '/') + "/" + m.group(2) + ".java");
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), source.getBytes(StandardCharsets.UTF_8));
			args.add(file.getPath());
		}
		// With no sources nothing is compiled, and the descriptor may name classes of another
		// plug-in.
		if (sources.length > 0 && ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])) != 0)
			throw new IllegalStateException("The sources of " + dir + " do not compile");
	}
}
