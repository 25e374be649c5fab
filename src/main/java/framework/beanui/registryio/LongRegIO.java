/*
 * Stores a Long through the manager's long calls. read wraps the result in a new Long, passing 0
 * when no default is given.
 */
package framework.beanui.registryio;

import framework.FRegistryManager;
import framework.beanui.IRegistryIO;

public class LongRegIO implements IRegistryIO {

	public void write(FRegistryManager manager, String section, String key, Object value) {
		manager.putLong(section, key, ((Long)value).longValue());
	}

	public Object read(FRegistryManager manager, String section, String key, Object defValue) {
		return new Long(manager.getLong(section, key, defValue == null ? 0 : ((Long)defValue).longValue()));
	}

}
