package example;

import framework.FDocTemplate;
import framework.action.predef.FileExitAction;
import framework.plugin.FPluginDocTemplate;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/**
 * Starts the example application in the test's JVM (one application a JVM), and runs code on the
 * event thread while it runs.
 */
public class ExampleRunner {
	private static Thread runThread;
	/**
	 * volatile because the run thread writes it and test threads read it; null until run()
	 * returns.
	 */
	private static volatile Boolean runResult;

	/**
	 * Runs the application on its own thread and waits until its main frame is up.
	 */
	public static ExampleApp start(final String... files) throws Exception {
		return start(new ExampleApp(), files);
	}

	public static ExampleApp start(final ExampleApp app, final String... files) throws Exception {
		runThread = new Thread() {
			public void run() {
				try {
					// run() returns only when the application ends, so this thread lives as long
					// as the application.
					runResult = app.run(files);
				} catch (Exception e) {
					e.printStackTrace();
					runResult = false;
				}
			}
		};
		runThread.start();
		// Polls up to 200 times 50 ms, about 10 s, and stops early once run() has returned, as a
		// failed start never shows the frame.
		for (int ii = 0; ii < 200 && runResult == null; ii++) {
			// Swing state is read on the event thread.
			if (onEdt(new Callable<Boolean>() {
				public Boolean call() {
					return app.getMainFrame() != null && app.getMainFrame().isShowing()
							&& app.getActionManager().isStarted();
				}
			}))
				return app;
			Thread.sleep(50);
		}
		throw new IllegalStateException("The application did not start");
	}

	/**
	 * Exits the application as File > Exit does.
	 * @return what run() returned, or null if it has not returned
	 */
	public static Boolean exit() throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				FileExitAction.instance().actionPerformed(null);
			}
		});
		// The exit runs later on the event thread, so a save prompt it opens does not block this
		// thread.
		return result();
	}

	/**
	 * @return what run() returned, or null if it has not returned within 10 seconds
	 */
	public static Boolean result() throws InterruptedException {
		// Waits at most 10 s; a run thread still alive leaves runResult null.
		runThread.join(10000);
		return runResult;
	}

	/**
	 * Answers the next dialog that has the button, from another thread, as a user would: runs the
	 * action on the event thread if one is given, else presses the button.
	 * @return the texts of the dialog's labels, once the dialog is gone
	 */
	public static Future<String> answer(final String button, final Consumer<Window> action) {
		// Polls up to 200 rounds of 50 ms over all windows for a showing dialog with the button.
		FutureTask<String> task = new FutureTask<String>(() -> {
			for (int ii = 0; ii < 200; ii++) {
				for (final Window w : Window.getWindows()) {
					final AbstractButton b = onEdt(() -> w instanceof Dialog && w.isShowing() ? find(w, AbstractButton.class, button) : null);
					if (b == null)
						continue;
					// Texts are read before answering, as the dialog is gone afterwards.
					String texts = onEdt(() -> texts(w));
					// invokeLater, not onEdt: an answer can open another modal dialog, which would
					// block this thread until someone answers it.
					SwingUtilities.invokeLater(() -> {
						if (action != null)
							action.accept(w);
						else
							b.doClick();
					});
					// Waits up to 500 times 20 ms, about 10 s, for the dialog to close.
					for (int jj = 0; jj < 500 && w.isShowing(); jj++)
						Thread.sleep(20);
					return texts;
				}
				Thread.sleep(50);
			}
			throw new IllegalStateException("No dialog with " + button);
		});
		// Its own thread, so the caller can arm it before triggering the dialog, which may block
		// the event thread.
		new Thread(task).start();
		return task;
	}

	/**
	 * @return an answer for a file chooser that approves the file
	 */
	public static Consumer<Window> choose(final File file) {
		return w -> {
			JFileChooser chooser = find(w, JFileChooser.class, null);
			chooser.setSelectedFile(file);
			// A multi-selection chooser approves its list of selected files, so that list is set
			// too.
			if (chooser.isMultiSelectionEnabled())
				chooser.setSelectedFiles(new File[] { file });
			chooser.approveSelection();
		};
	}

	/**
	 * @return the first component under c of the type, with the text if one is given
	 */
	public static <T extends Component> T find(Component c, Class<T> type, String text) {
		// A text matches only a button's text; with a text given, other components never match.
		if (type.isInstance(c) && (text == null || text.equals(c instanceof AbstractButton ? ((AbstractButton) c).getText() : null)))
			return type.cast(c);
		// A JMenu keeps its items in a popup rather than as children, so its menu components are
		// searched instead.
		for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents()
				: c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			T found = find(child, type, text);
			if (found != null)
				return found;
		}
		return null;
	}

	private static String texts(Component c) {
		// One line a label, in depth-first order.
		String ret = c instanceof JLabel && ((JLabel) c).getText() != null ? ((JLabel) c).getText() + "\n" : "";
		for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0])
			ret += texts(child);
		return ret;
	}

	/**
	 * Adds a second document type, data files (*.dat), over the text plug-in's classes.
	 */
	public static FPluginDocTemplate addDataTemplate(final ExampleApp app) throws Exception {
		return onEdt(() -> {
			FDocTemplate text = app.getDocTemplateByID("example.text");
			// Reuses the text template's plug-in and classes; only ID, name and file types differ.
			FPluginDocTemplate data = new FPluginDocTemplate(app.getFeaturePlugin("example.text"), text.getDocumentClass(),
					text.getChildFrameClass(), text.getViewClass());
			data.setID("example.data");
			data.setDocTemplateName("Data document");
			data.setFileTypes(new String[] { "Data files", "dat" });
			app.addDocTemplate(data);
			return data;
		});
	}

	/**
	 * Runs on the event thread and waits; an exception of the callable is rethrown on the caller's
	 * thread. It must not be called from the event thread, where invokeAndWait throws.
	 */
	public static <T> T onEdt(final Callable<T> callable) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result.set(callable.call());
				} catch (Exception e) {
					error.set(e);
				}
			}
		});
		if (error.get() != null)
			throw error.get();
		return result.get();
	}
}
