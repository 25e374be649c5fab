/*
 * Checks that a licence which fails to load counts as expired, has no licensed user and keeps the
 * expiry message given to its constructor.
 */
package framework.licence;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DateExpireLicenceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void licenceThatDoesNotVerifyIsRefusedAndCountsAsExpired() throws Exception {
		File key = folder.newFile("public.key");
		// A short fixed byte sequence is written as the key.
		Files.write(key.toPath(), new byte[] { 1, 2, 3, 4 });
		File licence = folder.newFile("licence.dat");
		byte[] user = "Someone".getBytes();
		// Layout: one length byte, the user name, three bytes set below, then eight bytes left at
		// zero; for the seven-byte name that is 1 + 7 + 3 + 8 = 19 bytes.
		byte[] data = new byte[1 + user.length + 3 + 8];
		data[0] = (byte) user.length;
		System.arraycopy(user, 0, data, 1, user.length);
		// The three bytes follow the name directly, at offsets length + 1 to length + 3.
		data[user.length + 1] = 31;
		data[user.length + 2] = 11;
		data[user.length + 3] = 99;
		Files.write(licence.toPath(), data);

		DateExpireLicence lic = new DateExpireLicence(key.toURI().toURL(), licence.toURI().toURL(), "Expired");
		assertFalse(lic.loadLicence());
		assertTrue(lic.isExpired());
		assertNull(lic.getLicencedUser());
		assertEquals("Expired", lic.getExpireMessage());
	}
}
