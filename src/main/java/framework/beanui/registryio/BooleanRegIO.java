/*
 * Stores a Boolean property through the registry manager's boolean calls. read passes the caller's
 * default to getBoolean, turning a null default into false.
 */
package framework.beanui.registryio;

import framework.FRegistryManager;
import framework.beanui.IRegistryIO;

public class BooleanRegIO implements IRegistryIO {

	public void write(FRegistryManager manager, String section, String key, Object value) {
		// value must be a non-null Boolean.
		manager.putBoolean(section, key, ((Boolean)value).booleanValue());
	}
	
	public Object read(FRegistryManager manager, String section, String key, Object defValue) {
		return new Boolean(manager.getBoolean(section, key, defValue == null ? false : ((Boolean)defValue).booleanValue()));
	}
}
