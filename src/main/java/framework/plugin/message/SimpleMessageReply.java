package framework.plugin.message;

/**
 * A reply with a message filed.
 */
public class SimpleMessageReply extends AbstractMessageReply {
	private Object m_reply;

	/**
	 * Constructor
	 * @param reply the reply message
	 */
	public SimpleMessageReply(Object reply) {
		// Status defaults to OK_STATUS through the implicit no-argument super constructor.
		m_reply = reply;
	}

	/**
	 * Constructor
	 * @param reply the reply message
	 * @param status the reply status
	 */
	public SimpleMessageReply(Object reply, int status) {
		// The status is stored as given and is not checked against the defined values.
		super(status);
		m_reply = reply;
	}

	/**
	 * Get the reply
	 * @return the reply object
	 */
	public Object getReply() {
		return m_reply;
	}
}
