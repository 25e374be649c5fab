/*
 * Checks that an application whose licence does not verify stops during start-up. It shows a
 * message dialog, run() returns false, no main frame is made, and no window stays showing.
 * LicencedApp builds a DateExpireLicence from two files that the test creates in a temporary
 * folder.
 */
package example;

import static org.junit.Assert.*;

import framework.FApplication;
import framework.Messages;
import framework.licence.DateExpireLicence;
import framework.licence.ILicence;

import java.awt.Window;
import java.io.File;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.util.concurrent.Future;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenceTest {
	/**
	 * Static, so LicencedApp, constructed by the test and run by ExampleRunner, reads the files
	 * this test made.
	 */
	private static File key, licence;

	public static class LicencedApp extends ExampleApp {
		@Override
		protected ILicence createLicence() {
			try {
				return new DateExpireLicence(key.toURI().toURL(), licence.toURI().toURL(), "Expired");
			} catch (MalformedURLException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aLicenceThatDoesNotVerifyStopsTheStartWithItsMessage() throws Exception {
		key = folder.newFile("public.key");
		licence = folder.newFile("licence.dat");
		// The key file is left empty and the licence file gets these bytes, a pair the test
		// expects to fail verification.
		Files.write(licence.toPath(), new byte[] { 3, 'b', 'o', 'b', 1, 1, 99, 7, 7, 7 });
		Future<String> message = ExampleRunner.answer("OK", null);
		try {
			// When run() sets its result, start's wait loop ends without a showing frame and
			// throws IllegalStateException, which the test expects.
			ExampleRunner.start(new LicencedApp());
			fail("The application started");
		} catch (IllegalStateException e) {
		}
		assertEquals(Boolean.FALSE, ExampleRunner.result());
		// The dialog's labels hold just the licence-not-found message, so the collected text is
		// that message followed by one newline.
		assertEquals(Messages.getString("FApplication.licenceNotFoundError") + "\n", message.get());
		assertNull(FApplication.getApplication().getMainFrame());
		// the splash is gone too, so nothing keeps the program alive
		for (Window w : Window.getWindows())
			assertFalse(w.isShowing());
	}
}
