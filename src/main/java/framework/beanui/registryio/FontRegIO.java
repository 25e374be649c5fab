/*
 * Stores a java.awt.Font through the manager's font calls, passing the caller's default to getFont
 * as a Font.
 */
package framework.beanui.registryio;

import framework.FRegistryManager;
import framework.beanui.IRegistryIO;

import java.awt.Font;

public class FontRegIO implements IRegistryIO {
	// IRegistryIO implementation
	public void write(FRegistryManager manager, String section, String key, Object value) {
		manager.putFont(section, key, (Font)value);	
	}

	public Object read(FRegistryManager manager, String section, String key, Object defValue) {
		return manager.getFont(section, key, (Font)defValue);
	}

}
