package framework.plugin.message;

import framework.plugin.FPluginApplication;
import framework.plugin.IAbstractPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This class is responsible for the inter-plugin message exchange.
 * This version implements simple java object based messaging.
 *
 */
public class MessageCenter {
	/**
	 * Implementation of a message channel
	 */
	class MessageChannel implements IMessageChannel {
		/**
		 * Message listener
		 */
		private IPluginMessageService m_listener;

		/**
		 * Constructor
		 * @param listener the message listener
		 */
		public MessageChannel(IPluginMessageService listener) {
			m_listener = listener;
		}

		/**
		 * The channel holds the listener object rather than its IDs, so it keeps delivering to
		 * that listener even after the service is unregistered.
		 */
		public IMessageReply sendMessage(IPluginMessage message) {
			IMessageReply reply = null;
			// Locks on the listener itself, the same object MessageCenter.sendMessage and
			// MessageServiceData.sendMessage lock on. Calls to one service are therefore
			// serialized whichever path they take.
			synchronized (m_listener) {
				reply = m_listener.onMessage(message);
			}
			return reply;
		}
	}

	/**
	 * Internal data structure holding all message listener proxies for
	 * a single plugin
	 */
	class MessageServiceData {
		private Map<String, IPluginMessageService> m_services =
			new HashMap<String, IPluginMessageService>();

		/**
		 * Constructor
		 */
		public MessageServiceData() {}

		/**
		 * Add a message service to the container
		 * @param serviceID
		 * 		  the unique ID of the plugin callback
		 * @param listener
		 * 		  the callback proxy
		 */
		public void addService(String serviceID, IPluginMessageService listener) {
			// A second registration under the same ID replaces the earlier listener and does not
			// add a second one.
			m_services.put(serviceID, listener);
		}

		/**
		 * Remove a message service callback from the container
		 * @param serviceID the unique ID of the plugin callback
		 * @return
		 * 		true if the service was deleted
		 */
		public boolean removeService(String serviceID) {
			if (m_services.remove(serviceID) == null) {
				return false;
			} else {
				return true;
			}
		}

		/**
		 * Send a message to the given service
		 * @param serviceID the unique ID of the plugin callback
		 * @param message the message
		 * @return the reply from the listener service
		 */
		public IMessageReply sendMessage(String serviceID, IPluginMessage message) {
			IPluginMessageService service = m_services.get(serviceID);
			if (service != null) {
				IMessageReply reply = null;
				synchronized (service) {
					reply = service.onMessage(message);
				}
				return reply;
			} else {
				// This returns a status reply, while MessageCenter.sendMessage returns null for
				// the same case.
				return IMessageReply.SERVICE_NOT_FOUND_REPLY;
			}
		}

		/**
		 * Get the message senders' channel
		 * @param serviceID the unique ID of the plugin callback
		 * @return
		 * 		the channel through which message can be sent to the
		 * 		given service
		 */
		public IMessageChannel getMessageChannel(String serviceID) {
			IPluginMessageService service = m_services.get(serviceID);
			if (service != null) {
				return new MessageChannel(service);
			} else {
				return null;
			}
		}

		/**
		 * Check if there are still message listener callback proxies registered
		 * with this container
		 * @return true if the container is empty
		 */
		public boolean isEmpty() {
			if (m_services == null || m_services.isEmpty()) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Get the message service
		 * @param serviceID the unique ID of the plugin callback
		 * @return the message service
		 */
		public IPluginMessageService getService(String serviceID) {
			return m_services.get(serviceID);
		}
	}

	/**
	 * Implementation of a message topic
	 */
	class MessageTopic implements IMessageTopic {
		/**
		 * List of listeners (consumers)
		 */
		private List<IMessageTopicListener> m_consumers =
			new CopyOnWriteArrayList<IMessageTopicListener>();
		/**
		 * List of senders (producers)
		 */
		private List<IAbstractPlugin> m_producers =
			new ArrayList<IAbstractPlugin>();

		/**
		 * Posts to one topic are serialized. Listeners run on the posting thread in registration
		 * order, and a listener that throws stops delivery to the ones after it.
		 */
		public synchronized void postMessage(IPluginMessage message) {
			if (m_consumers == null) {
				return;
			}

			for (IMessageTopicListener l : m_consumers) {
				l.onMessage(message);
			}
		}

		/**
		 * Add a listener (consumer) to the topic
		 * @param listener the listener
		 */
		public void addTopicListener(IMessageTopicListener listener) {
			m_consumers.add(listener);
		}

		/**
		 * Add a sender (producer) to the topic
		 * @param plugin the plugin, sending messages to the topic
		 */
		public void addProducer(IAbstractPlugin plugin) {
			// Duplicates are allowed, and each removeProducer call removes only one occurrence.
			m_producers.add(plugin);
		}

		/**
		 * Remove a listener (consumer) from the topic
		 * @param listener the listener
		 * @return true, if the listener was removed from the topic
		 */
		public boolean removeTopicListener(IMessageTopicListener listener) {
			return m_consumers.remove(listener);
		}

		/**
		 * Remove a sender (producer) from the topic
		 * @param plugin the plugin
		 * @return true, if the plugin was removed from the topic
		 */
		public boolean removeProducer(IAbstractPlugin plugin) {
			return m_producers.remove(plugin);
		}

		/**
		 * Check if there are still consumers (listeners) or producers
		 * (senders) remained registered with this topic; this is needed
		 * to know when the topic should be destroyed
		 * @return true if this topic has no consumers or producers
		 */
		public boolean isEmpty() {
			// The topic is dropped from the center only when both lists are empty. A topic with
			// producers but no listeners stays, and its posts reach no one.
			if (m_consumers.isEmpty() && m_producers.isEmpty()) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * The singleton to this class
	 */
	private static MessageCenter m_instance = null;

	/**
	 * Get instance
	 * @return the single instance of this class
	 */
	public static MessageCenter getInstance() {
		// Created on first use. Only this method creates an instance, so it is always a plain
		// MessageCenter.
		if (m_instance == null) {
			m_instance = new MessageCenter();
		}
		return m_instance;
	}

	/**
	 * Message services (single point receivers) container
	 */
	private Map<String, MessageServiceData> m_messageServices =
		new HashMap<String, MessageServiceData>();
	/**
	 * Message topics (multicast receivers) container
	 */
	private Map<String, MessageTopic> m_messageTopics =
		new HashMap<String, MessageTopic>();

	/**
	 * Constructor
	 */
	protected MessageCenter() {
	}

	/**
	 * Register a message listener as a service
	 * @param plugin the plugin, whose message callback/listener
	 * 		  is being registered
	 * @param serviceID
	 * 		  the unique ID of the callback (within the calling plugin
	 * 		  scope)
	 * @param listener
	 * 		  the callback proxy (to the actual message listener)
	 */
	public void registerMessageService(IAbstractPlugin plugin, String serviceID,
			IPluginMessageService listener) {
		// Services are grouped under the plugin ID from FPluginApplication. That ID is also what
		// callers pass as pluginID to sendMessage and getMessageChannel.
		String id = FPluginApplication.getPluginApp().getPluginID(plugin);
		MessageServiceData data = m_messageServices.get(id);
		if (data == null) {
			data = new MessageServiceData();
			m_messageServices.put(id, data);
		}
		data.addService(serviceID, listener);
	}

	/**
	 * Register a listener for a message topic. The IMessageTopicListener is
	 * a listener that is destined to receive messages from the topic; a topic
	 * is simply a string ID.
	 * A plugin can also listen to its own messages, if it uses the same topic
	 * to send and receive them and if it registered the listener with this
	 * call.
	 * @param topicID
	 * 		  the topic to register the listener with
	 * @param listener
	 * 		  the listener (a consumer)
	 */
	public void addTopicListener(String topicID, IMessageTopicListener listener) {
		// The first listener or producer for an ID creates the topic, so listeners may register
		// before any producer exists.
		MessageTopic topic = m_messageTopics.get(topicID);
		if (topic == null) {
			topic = new MessageTopic();
			m_messageTopics.put(topicID, topic);
		}
		topic.addTopicListener(listener);
	}

	/**
	 * Send a message to another plugin (a service of another plugin)
	 * @param pluginID
	 * 		  the ID of the plugin to receive the message
	 * @param serviceID
	 * 		  the ID of the service to receive the message
	 * @return
	 * 		the reply from the message service; null, if no reply
	 * 		will be sent back
	 */
	public IMessageReply sendMessage(String pluginID, String serviceID, IPluginMessage message) {
		// Null IDs throw. An unknown plugin or service instead returns null, the same value as a
		// service that sends no reply.
		if (pluginID == null) {
			throw new NullPointerException("Plugin ID not specified");
		}
		if (serviceID == null) {
			throw new NullPointerException("Service ID not specified");
		}
		MessageServiceData data = m_messageServices.get(pluginID);
		if (data == null) {
			return null;
		}
		IPluginMessageService service = data.getService(serviceID);
		if (service == null) {
			return null;
		}
		IMessageReply reply = null;
		// Locking the service serializes concurrent senders. A listener that sends back into
		// itself from another thread will wait for the lock.
		synchronized (service) {
			reply = service.onMessage(message);
		}
		return reply;
	}

	/**
	 * Get a message channel to send messages to a message service of
	 * another plugin
	 * @param pluginID
	 * 		  the ID of the plugin to receive the message
	 * @param serviceID
	 * 		  the ID of the service to receive the message
	 * @return
	 * 		the channel to send messages to the service of the
	 * 		given plugin
	 */
	public IMessageChannel getMessageChannel(String pluginID, String serviceID) {
		if (pluginID == null) {
			throw new NullPointerException("Plugin ID not specified");
		}
		if (serviceID == null) {
			throw new NullPointerException("Service ID not specified");
		}
		MessageServiceData data = m_messageServices.get(pluginID);
		if (data == null) {
			return null;
		}
		return data.getMessageChannel(serviceID);
	}

	/**
	 * Register the given message topic. This method also serves to register
	 * the topic sender; listeners are registered using addTopicListener(topicID,
	 * listener) method.
	 * @param producer
	 * 		  the plugin, registering the topic
	 * @param topicID
	 * 		  the message topic
	 * @return
	 * 		a topic proxy, which can be used to send messages to the topic
	 */
	public IMessageTopic registerMessageTopic(IAbstractPlugin producer, String topicID) {
		// Every producer of a topic ID gets the same topic object, so all of them post to one
		// shared listener list.
		MessageTopic topic = m_messageTopics.get(topicID);
		if (topic == null) {
			topic = new MessageTopic();
			m_messageTopics.put(topicID, topic);
		}
		topic.addProducer(producer);
		return topic;
	}

	/**
	 * Unregister a message listener service for the given plugin
	 * @param plugin
	 * 		  the plugin, to which the listener belongs
	 * @param serviceID
	 * 		  the unique ID of the message listener callback to unregister
	 * @return
	 * 		true, if the callback was unregistered normally; false,
	 * 		if no such callback was registered
	 */
	public boolean unregisterMessageService(IAbstractPlugin plugin, String serviceID) {
		String id = FPluginApplication.getPluginApp().getPluginID(plugin);
		MessageServiceData data = m_messageServices.get(id);
		if (data != null) {
			if (data.removeService(serviceID)) {
				// The plugin's container is removed once its last service is gone, so
				// m_messageServices holds only non-empty containers.
				if (data.isEmpty()) {
					m_messageServices.remove(id);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Unregister a listener for the topic; the listener will no longer
	 * receive messages from the topic
	 * @param topicID the topic
	 * @param listener the listener to unregister
	 * @return true, if the listener was removed from the topic
	 */
	public boolean removeTopicListener(String topicID, IMessageTopicListener listener) {
		MessageTopic topic = m_messageTopics.get(topicID);
		if (topic != null) {
			if (topic.removeTopicListener(listener)) {
				// Removing the last listener drops the topic only if no producer remains.
				if (topic.isEmpty()) {
					m_messageTopics.remove(topicID);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Unregister the topic sender. It is recommended, that at least
	 * one producer or consumer exists for each registered topic; but
	 * if both consumers and producers are absent, the topic is destroyed.
	 * @param producer the topic producer
	 * @param topicID the topic
	 * @return true, if the producer was removed from the topic
	 */
	public boolean unregisterMessageTopic(IAbstractPlugin producer, String topicID) {
		MessageTopic topic = m_messageTopics.get(topicID);
		if (topic != null) {
			if (topic.removeProducer(producer)) {
				if (topic.isEmpty()) {
					m_messageTopics.remove(topicID);
				}
				return true;
			}
		}
		return false;
	}
}
