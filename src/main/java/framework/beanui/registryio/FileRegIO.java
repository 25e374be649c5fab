/*
 * Stores a File as its absolute path string and turns a stored string back into a File on read.
 */
package framework.beanui.registryio;

import framework.FRegistryManager;
import framework.beanui.IRegistryIO;

import java.io.File;

public class FileRegIO implements IRegistryIO {

	public void write(FRegistryManager manager, String section, String key, Object value) {
		manager.putString(section, key, ((java.io.File)value).getAbsolutePath());
	}

	public Object read(FRegistryManager manager, String section, String key, Object defValue) {
		// When no string is stored, the default is returned exactly as given.
		String fileName = manager.getString(section, key, null);
		if (fileName == null)
			return defValue;
		else
			return new java.io.File(fileName);
	}
}
