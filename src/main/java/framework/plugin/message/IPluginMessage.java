package framework.plugin.message;

/**
 * Inter-plugin messages. This message instance must not be modified during
 * message propagation; because at the time, when the message is sent
 * receiver listener has no knowledge of other listeners, receiving this
 * message later.
 */
public interface IPluginMessage {
	/**
	 * Get the ID of the plugin, sending this message
	 * @return
	 * 		the ID of the plugin, sending this message
	 */
	public String getSenderID();

	/**
	 * Get the message type
	 * @return the message type; plugins can use any message types they want;
	 * 		but it is recommended that they use wide-spread types, such as:
	 * 		"fw.core.warning", "fw.core.message", etc.
	 */
	public String getMessageType();

	/**
	 * Get the message property. The value for each property is up to
	 * the implementation side. Plugins can only assume that all
	 * property values of a given message type (defined by getMessageType())
	 * would be consistent.
	 * @param propertyName the name of the property
	 * @return
	 * 		the value of the property; null, if the given property is
	 * 		undefined for this message
	 */
	public Object getMessageProperty(String propertyName);
}
