/*
 * Checks that a feature plug-in's actions are enabled only while the plug-in is active, which is
 * from its first open document until its last one closes. The actions are collected from the
 * plug-in data the application keeps. enabled() refreshes them on the event thread before each
 * read.
 */
package framework.plugin;

import static example.ExampleRunner.onEdt;
import static org.junit.Assert.*;

import example.ExampleApp;
import example.ExampleRunner;
import framework.FDocument;
import framework.action.IAction;
import framework.plugin.internal.AbstractPluginData;
import framework.plugin.internal.FeaturePluginData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PluginActionsTest {
	@Test
	public void actionsAreEnabledWhileTheirPluginIsActive() throws Exception {
		File root = TestPlugins.folder();
		TestPlugins.write(root, "fp", TestPlugins.xml("fp", "fp.FeaturePlugin"), FeaturePluginTest.PLUGIN);
		ExampleApp app = ExampleRunner.start();
		List<IAction> actions = new ArrayList<IAction>();
		// Each entry is cast to FeaturePluginData, and only the plug-in from PLUGIN is loaded
		// here; its two actions are Own, from getActions, and Made, created through
		// FActionFactory.
		for (AbstractPluginData data : app.getPluginData())
			actions.addAll(((FeaturePluginData) data).getPluginActions());
		assertEquals(2, actions.size());

		assertEquals("[false, false]", enabled(app, actions));
		// Opening a document from the "fp.doc" template activates the plug-in.
		FDocument doc = onEdt(() -> app.newDocument(null, app.getDocTemplateByID("fp.doc")));
		assertEquals("[true, true]", enabled(app, actions));
		assertTrue(onEdt(() -> app.closeDocument(doc)));
		assertEquals("[false, false]", enabled(app, actions));
		assertEquals(Boolean.TRUE, ExampleRunner.exit());
	}

	/**
	 * The enabled state of the actions after an idle update.
	 */
	private static String enabled(ExampleApp app, List<IAction> actions) throws Exception {
		return onEdt(() -> {
			// The manager recomputes the enabled states first, so the values read below reflect
			// the current document state.
			app.getActionManager().updateActions();
			List<Boolean> ret = new ArrayList<Boolean>();
			for (IAction action : actions)
				ret.add(action.isEnabled());
			return ret.toString();
		});
	}
}
