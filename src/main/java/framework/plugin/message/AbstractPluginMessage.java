package framework.plugin.message;

import java.util.HashMap;
import java.util.Map;

/**
 * This is a default implementation of IPluginMessage interface. Extend this class,
 * add type specific message properties.
 */
public abstract class AbstractPluginMessage implements IPluginMessage {
	private String m_senderID;
	private String m_messageType;
	/**
	 * A HashMap keeps the properties, so a repeated name replaces the earlier value. A name that
	 * was never set reads back as null, the same as one set to null.
	 */
	private Map<String, Object> m_properties = new HashMap<String, Object>();

	/**
	 * Constructor
	 * @param senderID the ID of the sender plugin
	 * @param messageType the message type
	 */
	public AbstractPluginMessage(String senderID, String messageType) {
		m_senderID = senderID;
		m_messageType = messageType;
	}

	public String getSenderID() {
		return m_senderID;
	}

	public Object getMessageProperty(String propertyName) {
		return m_properties.get(propertyName);
	}

	/**
	 * Add message property
	 * @param propertyName the property name
	 * @param value the property value
	 */
	public void addMessageProperty(String propertyName, Object value) {
		// The message must not change while it propagates, so add properties before the message is
		// sent or posted.
		m_properties.put(propertyName, value);
	}

	public String getMessageType() {
		return m_messageType;
	}
}
