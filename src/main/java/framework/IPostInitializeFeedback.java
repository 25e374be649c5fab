package framework;

/**
 * Interface that has to be implemented by listeners executing the {@link FSingleFrameApplication#postInitialize()} method.
 */
public interface IPostInitializeFeedback
{
	/**
	 * Receives a description of each operation as post-initialization runs.
	 */
	void feedbackOperation(String op);
}
