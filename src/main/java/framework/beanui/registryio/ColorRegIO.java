/*
 * Stores a java.awt.Color through the manager's color calls, passing the caller's default to
 * getColor as a Color.
 */
package framework.beanui.registryio;

import framework.FRegistryManager;
import framework.beanui.IRegistryIO;

import java.awt.Color;

public class ColorRegIO implements IRegistryIO {
	// IRegistryIO implementation
	public void write(FRegistryManager manager, String section, String key, Object value) {
		manager.putColor(section, key, (Color)value);	
	}

	public Object read(FRegistryManager manager, String section, String key, Object defValue) {
		return manager.getColor(section, key, (Color)defValue);
	}
}
