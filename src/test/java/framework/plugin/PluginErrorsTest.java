/*
 * Writes a mix of valid and faulty plug-ins and checks that the faulty ones appear in the modal
 * error viewer while the valid one still loads. The faults are unparsable XML, a missing required
 * plug-in, a constructor that throws, an initializer that fails, and a plug-in requiring that
 * failed one. A helper thread reads the viewer's table and presses OK so that startup can
 * continue.
 */
package framework.plugin;

import static example.ExampleRunner.onEdt;
import static org.junit.Assert.*;

import example.ExampleApp;
import example.ExampleRunner;
import framework.plugin.internal.PluginErrorViewer;

import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.Test;

public class PluginErrorsTest {
	@Test
	public void badPluginsAreListedAndGoodOnesLoad() throws Exception {
		File root = TestPlugins.folder();
		TestPlugins.write(root, "good", TestPlugins.xml("good", "good.Good"),
				"package good; public class Good extends framework.plugin.TestPlugins.Feature {}");
		// Unterminated XML: the ID cannot be read, so its row is the one the test expects under
		// the key "".
		TestPlugins.write(root, "broken", "<plugin id='broken' name='Broken'><runtime>");
		// Requires "missing", which does not exist; with no sources, nothing is compiled for it.
		TestPlugins.write(root, "orphan", TestPlugins.xml("orphan", "good.Good", "missing"));
		// The constructor throws, so the row for "bad" shows that exception's toString.
		TestPlugins.write(root, "bad", TestPlugins.xml("bad", "bad.Bad"), "package bad;\n"
				+ "public class Bad extends framework.plugin.TestPlugins.Feature {\n"
				+ "  public Bad() { throw new IllegalStateException(\"cannot be created\"); }\n"
				+ "}\n");
		// One that fails to initialize drops the one that requires it.
		TestPlugins.write(root, "init", TestPlugins.xml("init", "init.Init"), "package init;\n"
				+ "import framework.plugin.*;\n"
				+ "import framework.plugin.exception.*;\n"
				+ "public class Init extends TestPlugins.Feature {\n"
				+ "  public void initializePlugin(IPluginDescriptor desc) throws PluginInitException {\n"
				+ "    throw new PluginInitException(desc, \"no\");\n"
				+ "  }\n"
				+ "}\n");
		// Reuses the good.Good class, but requires "init", which fails, so it is dropped as well.
		TestPlugins.write(root, "initdep", TestPlugins.xml("initdep", "good.Good", "init"));

		// The error viewer is modal: read its rows and press OK from another thread.
		AtomicReference<TableModel> rows = new AtomicReference<TableModel>();
		// Every 100 ms it scans the windows on the event thread, stores the table model of a
		// showing PluginErrorViewer, and clicks its OK; the loop ends once a model has been
		// stored.
		Thread answer = new Thread(() -> {
			try {
				while (rows.get() == null) {
					Thread.sleep(100);
					onEdt(() -> {
						for (Window window : Window.getWindows()) {
							PluginErrorViewer viewer = ExampleRunner.find(window, PluginErrorViewer.class, null);
							if (window.isShowing() && viewer != null) {
								rows.set(ExampleRunner.find(viewer, JTable.class, null).getModel());
								viewer.getOKButton().doClick();
							}
						}
						return null;
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		answer.start();
		ExampleApp app = ExampleRunner.start();
		// Waits at most 10 seconds for the helper thread; if no viewer was ever found, rows stays
		// null.
		answer.join(10000);

		// Each row: its plug-in ID and description.
		TableModel model = rows.get();
		Map<Object, Object> errors = new HashMap<Object, Object>();
		for (int row = 0; row < model.getRowCount(); row++)
			errors.put(model.getValueAt(row, 2), model.getValueAt(row, 3));
		assertEquals(new HashSet<Object>(Arrays.asList("", "orphan", "bad", "init", "initdep")), errors.keySet());
		assertEquals(5, model.getRowCount());
		assertEquals("java.lang.IllegalStateException: cannot be created", errors.get("bad"));
		assertEquals("no", errors.get("init"));
		assertNotNull(app.getPlugin("good"));
		for (String id : new String[] { "orphan", "bad", "init", "initdep" })
			assertNull(app.getPlugin(id));
		assertEquals(Boolean.TRUE, ExampleRunner.exit());
	}
}
