package framework.plugin.message;

/**
 * An entry point to the message topic. Provides the ability
 * to post messages to the topic.
 */
public interface IMessageTopic {
	/**
	 * Post a message to the topic. The all listeners of the
	 * topic will receive this message via onMessage method.
	 * @param message the sent message
	 */
	public void postMessage(IPluginMessage message);
}
