/*
 * Checks a plug-in's life cycle as it follows its documents. The plug-in in PLUGIN registers a
 * document template for "fea" files and two actions, and PluginActionsTest reuses the same source.
 * It is activated when its first document appears, through File > New, and deactivated only when
 * its last document closes. TestPlugins.EVENTS records the order of its calls.
 */
package framework.plugin;

import static example.ExampleRunner.onEdt;
import static org.junit.Assert.*;

import example.ExampleApp;
import example.ExampleRunner;
import framework.FDocument;
import framework.action.predef.FileNewAction;

import java.io.File;
import java.util.Arrays;

import javax.swing.Action;

import org.junit.Test;

public class FeaturePluginTest {
	/** A document type, an action of its own and one made by FActionFactory. */
	static final String PLUGIN = "package fp;\n"
			+ "import framework.FDocument;\n"
			+ "import framework.action.*;\n"
			+ "import framework.plugin.*;\n"
			+ "import framework.ui.*;\n"
			+ "public class FeaturePlugin extends TestPlugins.Feature {\n"
			+ "  private FPluginDocTemplate m_template;\n"
			+ "  public static class Doc extends FDocument {}\n"
			+ "  public static class View extends FPanelView { public void updateView(Object caller) {} }\n"
			+ "  public static class Own extends FAction { public void actionPerformed(java.awt.event.ActionEvent e) {} }\n"
			+ "  @framework.di.annotations.Action(pluginClass = FeaturePlugin.class)\n"
			+ "  public static class Made extends Own {}\n"
			+ "  public IAction[] getActions() { return new IAction[] { new Own() }; }\n"
			+ "  public void initializePlugin(IPluginDescriptor desc) {\n"
			+ "    m_template = new FPluginDocTemplate(this, Doc.class, FChildFrameWnd.class, View.class);\n"
			+ "    m_template.setID(\"fp.doc\");\n"
			+ "    m_template.setDocTemplateName(\"Feature document\");\n"
			+ "    m_template.setFileTypes(new String[] { \"Feature files\", \"fea\" });\n"
			+ "    FActionFactory.getAction(Made.class);\n"
			+ "  }\n"
			+ "  public FPluginDocTemplate[] getFeatures() { return new FPluginDocTemplate[] { m_template }; }\n"
			+ "}\n";

	@Test
	public void firstDocumentActivatesAndLastClosedDeactivates() throws Exception {
		File root = TestPlugins.folder();
		TestPlugins.write(root, "fp", TestPlugins.xml("fp", "fp.FeaturePlugin"), PLUGIN);
		// An empty file whose extension matches the template's setFileTypes, so onOpenDocument
		// accepts it as a feature document.
		File file = new File(root, "a.fea");
		file.createNewFile();
		ExampleApp app = ExampleRunner.start();
		IFeaturePlugin plugin = app.getFeaturePlugin("fp");
		// A different class loader shows the class came from the plug-in folder, not from the test
		// class path.
		assertNotSame(FeaturePluginTest.class.getClassLoader(), plugin.getClass().getClassLoader());

		// File > New lists the document type, and its first document activates the plug-in.
		onEdt(() -> {
			// The File > New sub-action is found by the template name set in PLUGIN, and only that
			// one is run.
			for (Action action : FileNewAction.instance().getSubActions())
				if ("Feature document".equals(action.getValue(Action.NAME)))
					action.actionPerformed(null);
			return null;
		});
		// The first document brings exactly two calls, createBars and then activate.
		assertEquals(Arrays.asList("FeaturePlugin.createBars", "FeaturePlugin.activate"), TestPlugins.EVENTS);
		// File > Open takes a file of the type.
		assertTrue(onEdt(() -> app.onOpenDocument(file)));
		FDocument[] docs = app.getDocuments(plugin);
		// One document from New and one from Open; the event count is still 2, so opening a second
		// document does not activate the plug-in again.
		assertEquals(2, docs.length);
		assertEquals(2, TestPlugins.EVENTS.size());

		assertTrue(onEdt(() -> app.closeDocument(docs[0])));
		// Closing one of two documents leaves the plug-in active, so no event is added.
		assertEquals(2, TestPlugins.EVENTS.size());
		assertTrue(onEdt(() -> app.closeDocument(docs[1])));
		// Closing the last document adds deactivate as the third event.
		assertEquals("FeaturePlugin.deactivate", TestPlugins.EVENTS.get(2));
		assertEquals(Boolean.TRUE, ExampleRunner.exit());
	}
}
