/*
 * Starts the example application and creates one text document on the event thread. It then exits
 * through File > Exit and checks that run() returned true, the main frame was disposed, and
 * FApplication.getApplication still returns this app.
 */
package example;

import static org.junit.Assert.*;

import framework.FApplication;
import framework.FDocument;

import java.util.concurrent.Callable;

import org.junit.Test;

public class ExampleAppTest {
	@Test
	public void startNewDocumentAndExit() throws Exception {
		final ExampleApp app = ExampleRunner.start();
		FDocument doc = ExampleRunner.onEdt(new Callable<FDocument>() {
			public FDocument call() throws Exception {
				return app.newDocument(null, app.getDocTemplateByID("example.text"));
			}
		});
		assertNotNull(doc);
		assertEquals(1, app.getDocumentCount());
		assertEquals(Boolean.TRUE, ExampleRunner.exit());
		assertFalse(app.getMainFrame().isDisplayable());
		assertSame(app, FApplication.getApplication());
	}
}
