package framework.tool;

/**
 * Failure of a task run by a progress monitor.
 */
public class TaskException extends Exception {
	/**
	 * Checked, so every caller of a task must handle or declare its failure.
	 */
	public TaskException() {
		super();
	}

	public TaskException(String message) {
		super(message);
	}

	public TaskException(Throwable cause) {
		super(cause);
	}

	public TaskException(String message, Throwable cause) {
		super(message, cause);
	}
}
