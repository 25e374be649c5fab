package framework;

/**
 * Interface that has to be implemented by listeners executing the {@link FApplication#postInitialize(IPostInitializeFeedback)} method.
 */
public interface IPostInitializeFeedback
{
	/**
	 * Receives a description of each operation as post-initialization runs.
	 */
	void feedbackOperation(String op);
}
