/*
 * Stores a Float through the manager's float calls. read wraps the result in a new Float, passing
 * 0 when no default is given.
 */
package framework.beanui.registryio;

import framework.FRegistryManager;
import framework.beanui.IRegistryIO;

public class FloatRegIO implements IRegistryIO {

	public void write(FRegistryManager manager, String section, String key, Object value) {
		manager.putFloat(section, key, ((Float)value).floatValue());
	}

	public Object read(FRegistryManager manager, String section, String key, Object defValue) {
		return new Float(manager.getFloat(section, key, defValue == null ? 0 : ((Float)defValue).floatValue()));
	}
}
