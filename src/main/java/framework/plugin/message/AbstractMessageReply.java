package framework.plugin.message;

/**
 * This is a default implementation of IMessageReply interface.
 */
public abstract class AbstractMessageReply implements IMessageReply {
	private int m_status;

	/**
	 * Constructor
	 */
	public AbstractMessageReply() {
		// Default status is OK_STATUS (0), so a subclass that passes no status reports success.
		m_status = IMessageReply.OK_STATUS;
	}

	/**
	 * Constructor
	 * @param status the reply status
	 */
	public AbstractMessageReply(int status) {
		// Any int is kept as given; there is no check against the four defined status values.
		m_status = status;
	}

	public int getReplyStatus() {
		return m_status;
	}
}
