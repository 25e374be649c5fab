/*
 * Stores an Integer through the manager's int calls. read wraps the result in a new Integer,
 * passing 0 when no default is given.
 */
package framework.beanui.registryio;

import framework.FRegistryManager;
import framework.beanui.IRegistryIO;

public class IntegerRegIO implements IRegistryIO {

	public void write(FRegistryManager manager, String section, String key, Object value) {
		manager.putInt(section, key, ((Integer)value).intValue());
	}

	public Object read(FRegistryManager manager, String section, String key, Object defValue) {
		return new Integer(manager.getInt(section, key, defValue == null ? 0 : ((Integer)defValue).intValue()));
	}

}
