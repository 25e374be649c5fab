package framework.plugin.message;

/**
 * Reply to a message.
 */
public interface IMessageReply {
	/**
	 * Immutable reply with OK_STATUS status.
	 */
	public final IMessageReply OK_REPLY = new IMessageReply() {
		// These shared replies hold no fields, so every sender can return the same instance.
		public int getReplyStatus() {
			return IMessageReply.OK_STATUS;
		}
	};

	/**
	 * Immutable reply with LISTENER_NOT_FOUND_STATUS status.
	 */
	public final IMessageReply LISTENER_NOT_FOUND_REPLY = new IMessageReply() {
		// Nothing in MessageCenter returns this reply; it is left for listeners to use.
		public int getReplyStatus() {
			return IMessageReply.LISTENER_NOT_FOUND_STATUS;
		}
	};

	/**
	 * Immutable reply with SERVICE_NOT_FOUND_STATUS status.
	 */
	public final IMessageReply SERVICE_NOT_FOUND_REPLY = new IMessageReply() {
		// MessageServiceData.sendMessage returns this when the service ID is not registered for
		// the plugin.
		public int getReplyStatus() {
			return IMessageReply.SERVICE_NOT_FOUND_STATUS;
		}
	};

	/**
	 * Immutable reply with REJECT_STATUS status.
	 */
	public final IMessageReply REJECT_REPLY = new IMessageReply() {
		// Status 1. A listener returns this to refuse a message it received.
		public int getReplyStatus() {
			return IMessageReply.REJECT_STATUS;
		}
	};

	/**
	 * The reply status: OK
	 */
	public final static int OK_STATUS = 0;

	/**
	 * The reply status: reject
	 */
	public final static int REJECT_STATUS = 1;

	/**
	 * The reply status: listener not found
	 */
	public final static int LISTENER_NOT_FOUND_STATUS = 2;

	/**
	 * The reply status: service not found
	 */
	public final static int SERVICE_NOT_FOUND_STATUS = 3;

	/**
	 * Get the reply status.
	 * @return
	 * 		the reply status, should be one of #OK_STATUS,
	 * 		#REJECT_STATUS, #LISTENER_NOT_FOUND_STATUS,
	 * 		#SERVICE_NOT_FOUND_STATUS
	 */
	public int getReplyStatus();
}
