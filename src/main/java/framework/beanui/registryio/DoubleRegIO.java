/*
 * Stores a Double through the manager's double calls. read wraps the result in a new Double,
 * passing 0 when no default is given.
 */
package framework.beanui.registryio;

import framework.FRegistryManager;
import framework.beanui.IRegistryIO;

public class DoubleRegIO implements IRegistryIO {
	// IRegistryIO implementation
	public void write(FRegistryManager manager, String section, String key, Object value) {
		manager.putDouble(section, key, ((Double)value).doubleValue());	
	}

	public Object read(FRegistryManager manager, String section, String key, Object defValue) {
		return new Double(manager.getDouble(section, key, defValue == null ? 0 : ((Double)defValue).doubleValue()));
	}
}
