/*
 * Checks the plug-in message center in both of its modes. A request to a registered service
 * returns that service's reply. A post to a topic reaches every listener added for the topic name,
 * including listeners added before the topic was registered. The loaded plug-in registers the
 * "echo" service and a "news" listener during initialization, and the test adds a second listener
 * that removes itself while a post is being delivered.
 */
package framework.plugin;

import static org.junit.Assert.*;

import example.ExampleApp;
import example.ExampleRunner;
import framework.plugin.message.IMessageTopic;
import framework.plugin.message.IMessageTopicListener;
import framework.plugin.message.IPluginMessage;
import framework.plugin.message.MessageCenter;
import framework.plugin.message.SimpleMessageReply;
import framework.plugin.message.SimplePluginMessage;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class MessageCenterTest {
	@Test
	public void serviceRepliesAndTopicListenersGetPosts() throws Exception {
		File root = TestPlugins.folder();
		TestPlugins.write(root, "msg", TestPlugins.xml("msg", "msg.Msg"), "package msg;\n"
				+ "import framework.plugin.*;\n"
				+ "import framework.plugin.message.*;\n"
				+ "public class Msg extends TestPlugins.Feature {\n"
				+ "  public void initializePlugin(IPluginDescriptor desc) {\n"
				+ "    MessageCenter.getInstance().registerMessageService(this, \"echo\",\n"
				+ "        m -> new SimpleMessageReply(\"echo \" + m.getMessageType()));\n"
				+ "    MessageCenter.getInstance().addTopicListener(\"news\", m -> log(m.getMessageType()));\n"
				+ "  }\n"
				+ "}\n");
		ExampleApp app = ExampleRunner.start();
		MessageCenter center = MessageCenter.getInstance();

		// The reply is built from the message type, the second constructor argument, so "ping"
		// comes back as "echo ping".
		SimpleMessageReply reply = (SimpleMessageReply) center.sendMessage("msg", "echo", new SimplePluginMessage("test", "ping"));
		assertEquals("echo ping", reply.getReply());
		// Added after the plug-in's listener; it logs "once" and unregisters itself during its
		// first delivery.
		center.addTopicListener("news", new IMessageTopicListener() {
			public void onMessage(IPluginMessage m) {
				TestPlugins.EVENTS.add("once");
				center.removeTopicListener("news", this);
			}
		});
		// The topic is registered after both listeners were added to "news", and they still
		// receive its posts.
		IMessageTopic topic = center.registerMessageTopic(app.getPlugin("msg"), "news");
		topic.postMessage(new SimplePluginMessage("test", "posted"));
		topic.postMessage(new SimplePluginMessage("test", "again"));
		// A listener that leaves while a post is delivered neither stops that post nor gets the next.
		assertEquals(Arrays.asList("Msg.posted", "once", "Msg.again"), TestPlugins.EVENTS);
		assertEquals(Boolean.TRUE, ExampleRunner.exit());
	}
}
