package example;

import framework.action.predef.FileExitAction;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

/**
 * Starts the example application in the test's JVM (one application a JVM), and runs code on the
 * event thread while it runs.
 */
public class ExampleRunner {
	private static Thread runThread;
	private static volatile Boolean runResult;

	/**
	 * Runs the application on its own thread and waits until its main frame is up.
	 */
	public static ExampleApp start(final String... files) throws Exception {
		final ExampleApp app = new ExampleApp();
		runThread = new Thread() {
			public void run() {
				try {
					runResult = app.run(files);
				} catch (Exception e) {
					e.printStackTrace();
					runResult = false;
				}
			}
		};
		runThread.start();
		for (int ii = 0; ii < 200 && runResult == null; ii++) {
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
		runThread.join(10000);
		return runResult;
	}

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
