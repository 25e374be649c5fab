/*
 * Checks that a tab size changed in Tools > Options is stored and loaded again by a new program.
 * The test raises the value by one in the options dialog's spinner and exits. It then starts
 * Restart in a separate JVM with the same class path and preferences root. Restart prints the
 * loaded tab size from onPostCreate and exits, and the test looks for that line in the output
 * file.
 */
package example;

import static org.junit.Assert.*;

import framework.action.predef.ToolsShowOptionsAction;
import framework.exception.ApplicationException;
import framework.options.FormOptionsSection;
import framework.options.OptionsManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Future;

import javax.swing.AbstractButton;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class TextOptionsTest {
	/**
	 * The program started again: prints the tab size that the text options load, and ends.
	 */
	public static class Restart extends ExampleApp {
		@Override
		protected boolean onPostCreate() {
			// Ends the JVM with status 0 as soon as the application is created, so waitFor below
			// sees 0 and no window is left to close.
			System.out.println("tab size " + tabSize());
			System.exit(0);
			return false;
		}

		public static void main(String[] args) throws ApplicationException {
			new Restart().run();
		}
	}

	static Object tabSize() {
		try {
			// Reads getTabSize by reflection from the options bean of the "text" section.
			Object bean = ((FormOptionsSection<?>) OptionsManager.getInstance().getSection("text")).getOptionsBean();
			return bean.getClass().getMethod("getTabSize").invoke(bean);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void toolsOptionsStoresAValueThatIsBackAfterARestart() throws Exception {
		ExampleRunner.start();
		final int size = (Integer) tabSize() + 1;
		Future<String> options = ExampleRunner.answer("OK", w -> {
			ExampleRunner.find(w, JSpinner.class, null).setValue(size);
			// The OK click is queued as a later event, after the spinner value set in this one.
			SwingUtilities.invokeLater(() -> ExampleRunner.find(w, AbstractButton.class, "OK").doClick());
		});
		SwingUtilities.invokeLater(() -> ToolsShowOptionsAction.instance().actionPerformed(null));
		options.get();
		assertEquals(size, tabSize());
		assertEquals(Boolean.TRUE, ExampleRunner.exit());

		File out = File.createTempFile("restart", ".txt");
		// The same java.util.prefs.userRoot makes the new JVM read the preferences this run
		// stored, and the same class path gives it Restart.
		Process restart = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"--add-exports=java.base/sun.reflect.misc=ALL-UNNAMED",
				"-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot"),
				"-cp", System.getProperty("java.class.path"), Restart.class.getName())
				.redirectErrorStream(true).redirectOutput(out).start();
		assertEquals(0, restart.waitFor());
		assertTrue(new String(Files.readAllBytes(out.toPath())).contains("tab size " + size));
		out.delete();
	}
}
