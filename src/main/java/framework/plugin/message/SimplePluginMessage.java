package framework.plugin.message;

/**
 * This message does not add any special properties for a given message type.
 * Only message type can discriminate between properties defined for such
 * a message.
 */
public class SimplePluginMessage extends AbstractPluginMessage {
	/**
	 * Constructor
	 * @param senderID the ID of the sender plugin
	 * @param messageType the message type
	 */
	public SimplePluginMessage(String senderID, String messageType) {
		// Adds no fields of its own. Receivers rely on the message type to know which property
		// names to expect.
		super(senderID, messageType);
	}
}
