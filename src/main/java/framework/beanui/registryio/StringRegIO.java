/*
 * Reads and writes String values by section and key through the registry manager. read passes
 * defValue on as the default.
 */
package framework.beanui.registryio;

import framework.FRegistryManager;
import framework.beanui.IRegistryIO;

public class StringRegIO implements IRegistryIO {
	// IRegistryIO implementation
	public void write(FRegistryManager manager, String section, String key, Object value) {
		manager.putString(section, key, (String)value);
	}

	public Object read(FRegistryManager manager, String section, String key, Object defValue) {
		return manager.getString(section, key, (String)defValue);
	}
}
