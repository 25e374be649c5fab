/*
 * Starts the framework application on a daemon thread, waits for its main frame, then registers a
 * form-backed options section whose bean is stored in a private Preferences node. The options
 * dialog is then driven through Swing. The test checks that a required field gates OK, that Apply
 * stores and then disables itself, that OK stores and closes, and that both a reopened dialog and
 * a fresh section read the stored values back. Every Preferences node the test may have created is
 * removed in the finally block.
 */
package framework.options;

import example.ExampleRunner;
import static org.junit.Assert.*;

import framework.FApplication;
import framework.action.predef.ToolsShowOptionsAction;
import framework.form.IBinding;
import framework.form.IFormBuilder;
import framework.ui.FMDIMainFrameWnd;

import java.awt.Window;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class OptionsDialogTest {
	/**
	 * Bean edited by the section; the property names "user", "size" and "grid" match those given
	 * to addProperty, and the field values are the defaults seen before anything is stored.
	 */
	public static class Settings {
		private String user = "guest";
		private Integer size = 12;
		private Boolean grid = Boolean.TRUE;
		public String getUser() { return user; }
		public void setUser(String s) { user = s; }
		public Integer getSize() { return size; }
		public void setSize(Integer s) { size = s; }
		public Boolean getGrid() { return grid; }
		public void setGrid(Boolean s) { grid = s; }
	}

	/**
	 * Minimal application for the test: it names itself, picks the MDI main frame, and its
	 * initInstance does nothing but return true.
	 */
	public static class App extends FApplication {
		public App() {
			setAppName("framework-test-options");
			setMainFrameClass(FMDIMainFrameWnd.class, "Options");
		}

		protected boolean initInstance() {
			return true;
		}
	}

	/**
	 * Bindings captured inside the group-builder lambda so the event-thread lambdas below can
	 * reach their components; they stay null until createSection runs that builder.
	 */
	private static IBinding user, size;

	/**
	 * Posts the options action to the event thread and polls the window list up to 100 times, 50
	 * ms apart (about 5 s), returning the first showing JDialog; any other dialog showing at that
	 * moment would be returned instead.
	 */
	private static JDialog openDialog() throws Exception {
		// invokeLater returns at once, so the polling below keeps running while the action is
		// still building and showing the dialog.
		SwingUtilities.invokeLater(() -> ToolsShowOptionsAction.instance().actionPerformed(null));
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					return (JDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("no options dialog");
	}

	/**
	 * The empty second invokeAndWait returns only after events queued by the click have run, so
	 * the caller's asserts see the stored values and the button states.
	 */
	private static void click(JDialog d, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> ExampleRunner.find(d, JButton.class, text).doClick());
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	public void optionsDialogAppliesStoresAndReloadsASection() throws Exception {
		// Remembered so that the finally block removes this root node only when the test itself
		// caused it to be created.
		boolean hadRoot = Preferences.userRoot().nodeExists("dsi firenze");
		Preferences node = Preferences.userRoot().node("framework-test-options-section");
		// run() may not return until the application exits, so it gets its own thread; as a daemon
		// thread it does not keep the JVM alive.
		Thread app = new Thread(() -> {
			try {
				new App().run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		app.setDaemon(true);
		app.start();
		try {
			// The section and the dialog are set up only once the application singleton exists and
			// its main frame is showing.
			while (FApplication.getApplication() == null || FApplication.getApplication().getMainFrame() == null
					|| !FApplication.getApplication().getMainFrame().isShowing())
				Thread.sleep(50);
			FormOptionsSection<Settings> section = FormOptionsSection.createSection(new Settings(), "general", "General", "General", null, g -> {
				user = g.addProperty("user", "User", IFormBuilder.LEFT, null, null);
				// With the field required, emptying it makes the form invalid, and the test
				// expects that to disable OK.
				user.setRequired(true, "User required");
				size = g.addProperty("size", "Size", IFormBuilder.LEFT, null, null);
				g.addProperty("grid", "Grid", IFormBuilder.LEFT, null, null);
			}, node);
			// Registering with the manager is what puts this section into the dialog opened next.
			OptionsManager.getInstance().addSection(section);

			JDialog d = openDialog();
			SwingUtilities.invokeAndWait(() -> {
				// A fresh dialog: OK is enabled, and Apply stays disabled until something is
				// changed.
				assertTrue(ExampleRunner.find(d, JButton.class, "OK").isEnabled());
				assertFalse(ExampleRunner.find(d, JButton.class, "Apply").isEnabled());
				((JTextField) user.getComponentAdapter().getComponent()).setText("");
				assertFalse(ExampleRunner.find(d, JButton.class, "OK").isEnabled());
				((JTextField) user.getComponentAdapter().getComponent()).setText("admin");
				assertTrue(ExampleRunner.find(d, JButton.class, "Apply").isEnabled());
			});
			// Apply writes "admin" straight into node and then goes back to disabled.
			click(d, "Apply");
			assertEquals("admin", node.get("user", null));
			assertFalse(ExampleRunner.find(d, JButton.class, "Apply").isEnabled());
			// Size is edited through its JSpinner; OK must then store 20 as an int.
			SwingUtilities.invokeAndWait(() -> ((JSpinner) size.getComponentAdapter().getComponent()).setValue(20));
			click(d, "OK");
			assertFalse(d.isShowing());
			assertEquals(20, node.getInt("size", 0));

			// The reopened dialog shows the stored "admin" and 20 rather than the bean defaults
			// "guest" and 12.
			JDialog again = openDialog();
			SwingUtilities.invokeAndWait(() -> {
				assertEquals("admin", user.getComponentAdapter().getValue());
				assertEquals(20, size.getComponentAdapter().getValue());
			});
			click(again, "Cancel");
			// a new section over a fresh bean loads the stored values
			assertEquals("admin", FormOptionsSection.createSection(new Settings(), "x", "x", "x", null, null, node).getOptionsBean().getUser());
		} finally {
			// Removes the section node, the application's own preferences node and, only if the
			// test created it, the root node checked at the start.
			node.removeNode();
			FApplication.getApplication().getPreferences().removeNode();
			if (!hadRoot)
				Preferences.userRoot().node("dsi firenze").removeNode();
		}
	}
}
