package framework.plugin.message;

/**
 * Listener, receiving messages posted to a topic.
 */
public interface IMessageTopicListener {
	/**
	 * Callback. Called when a message is posted to the topic.
	 * @param message the message
	 */
	public void onMessage(IPluginMessage message);
}
