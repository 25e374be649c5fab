package framework.plugin.message;

/**
 * A message listener implemented as a service. All services should
 * be registered with MessageCenter in order to become accessible to
 * other plugins.
 */
public interface IPluginMessageService {
	/**
	 * Message call back
	 * @param message
	 * 		the message, sent to this listener
	 * @return
	 * 		the reply to be sent back to the message creator, if message
	 * 		sending was synchronous (and it usually is in the in-process
	 * 		message propagation); null, if no reply will be sent back
	 */
	public IMessageReply onMessage(IPluginMessage message);
}
