package framework.tool;

/**
 * A task run by a progress monitor in its own thread.
 */
public interface ITask {
	public boolean isCancelable();

	public Object execute(IProgressMonitor monitor) throws Exception;
}
