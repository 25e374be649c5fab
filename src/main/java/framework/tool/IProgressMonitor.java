package framework.tool;

/**
 * Runs a task and shows its progress. The task calls the other methods from its own thread.
 */
public interface IProgressMonitor {
	public Object executeTask(ITask task) throws TaskException;

	public boolean isCancelRequested();

	public void setProgress(int progress, String message);

	public void setStepCount(int count);

	public void initializeMessages(String[] columns);

	public void addMessage(String[] values);
}
