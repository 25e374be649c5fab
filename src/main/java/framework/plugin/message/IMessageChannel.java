package framework.plugin.message;

/**
 * An entry point, through which message can be sent to the plugin
 * that provide the channel access. Message sending is synchronous.
 */
public interface IMessageChannel {
	/**
	 * Send a message through this channel. Message sending is synchronous.
	 * @param message the message
	 * @return
	 * 		the reply, sent back by the message recipient;
	 * 		null if no reply will be sent back
	 */
	public IMessageReply sendMessage(IPluginMessage message);
}
