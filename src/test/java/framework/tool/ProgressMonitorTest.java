/*
 * Runs tasks through ProgressMonitor.executeTask on the event thread and checks cancellation and
 * failure reporting. A counting task sleeps between steps while a separate thread polls the open
 * dialog and presses its button once the progress bar passes 2, so the call returns after only
 * some of the steps. A task that throws an exception comes back as a TaskException wrapping it. A
 * task that throws an Error still lets the call return, with null.
 */
package framework.tool;

import static org.junit.Assert.*;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ProgressMonitorTest {
	/** Counts steps until cancelled; each step reports its progress. */
	static class CountingTask implements ITask {
		public boolean isCancelable() {
			return true;
		}

		/**
		 * Stops at 100 steps or at the first loop check after a cancel request, returning the
		 * count of progress reports made; a cancel after step 5 is reported gives 6.
		 */
		public Object execute(IProgressMonitor monitor) throws Exception {
			monitor.setStepCount(100);
			int step = 0;
			for (; step < 100 && !monitor.isCancelRequested(); step++) {
				monitor.setProgress(step, "step " + step);
				Thread.sleep(20);
			}
			return step;
		}
	}

	/**
	 * Holds the task's result or the TaskException in one slot, so a failure can be inspected as a
	 * return value rather than caught.
	 */
	private static Object run(final ITask task) throws Exception {
		final Object[] ret = new Object[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					ret[0] = new ProgressMonitor((JFrame) null, "Working").executeTask(task);
				} catch (TaskException e) {
					ret[0] = e;
				}
			}
		});
		return ret[0];
	}

	/** Presses the dialog's button once the task has reported a few steps, from outside the event thread. */
	private static void cancelLater() {
		// Polls every 100 ms from its own thread, since executeTask occupies the event thread, and
		// each check runs through invokeAndWait while that call is waiting.
		new Thread() {
			public void run() {
				try {
					final boolean[] done = { false };
					while (!done[0]) {
						Thread.sleep(100);
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								for (Window w : Window.getWindows())
									if (w instanceof JDialog && w.isShowing()) {
										// Reads the monitor's children by position: index 1 is
										// cast to the progress bar and index 2 to the button.
										ProgressMonitor pm = (ProgressMonitor) ((JDialog) w).getContentPane().getComponent(0);
										// Waiting for progress above 2 ensures the task has
										// started, so the cancel leaves a count strictly between 0
										// and 100.
										if (((JProgressBar) pm.getComponent(1)).getValue() > 2) {
											((JButton) pm.getComponent(2)).doClick();
											done[0] = true;
										}
									}
							}
						});
					}
				} catch (Exception e) {
					// Wraps checked exceptions from sleep and invokeAndWait; a throw here ends
					// only this helper thread.
					throw new RuntimeException(e);
				}
			}
		}.start();
	}

	@Test(timeout = 60000)
	public void cancelStopsTheTaskAndFailuresComeBack() throws Exception {
		// Started first, because the run call below blocks until the task ends.
		cancelLater();
		int steps = (Integer) run(new CountingTask());
		assertTrue(steps > 0 && steps < 100);

		Object failure = run(new ITask() {
			public boolean isCancelable() {
				return false;
			}

			public Object execute(IProgressMonitor monitor) throws Exception {
				throw new IllegalStateException("boom");
			}
		});
		assertEquals("boom", ((TaskException) failure).getCause().getMessage());

		// An Error ends the task too: the dialog closes and the call returns.
		assertNull(run(new ITask() {
			public boolean isCancelable() {
				return false;
			}

			public Object execute(IProgressMonitor monitor) throws Exception {
				throw new AssertionError("fatal");
			}
		}));
	}
}
