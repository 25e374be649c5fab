/*
 * Wraps another handler so that each collection element is stored with its class name, under the
 * key plus "class", beside the value. read ignores the wrapped handler and asks the factory for
 * one that suits the recorded class. That is why an ItemRegIO built with null works for reading.
 */
package framework.beanui.registryio;

import framework.FRegistryManager;
import framework.beanui.IRegistryIO;

class ItemRegIO implements IRegistryIO {
	private IRegistryIO m_regIO;
	
	ItemRegIO(IRegistryIO regIO) {
		m_regIO = regIO;
	}
	
	// IRegistryIO implementation
	public Object read(FRegistryManager manager, String section, String key, Object defValue) {
		// For element key "2", the class name is stored under "2class" in the same section.
		String className = manager.getString(section, key + "class", null); //$NON-NLS-1$
		if (className == null) {
			System.err.println("Cannot determine class name for a collection value"); //$NON-NLS-1$
			return defValue;
		}
		
		try {
			Class itemClass = Class.forName(className);
			if (itemClass == null) {
				System.err.println("Cannot create collection element"); //$NON-NLS-1$
				return defValue;
			}
				
			IRegistryIO regIO =  RegistryIOFactory.getInstance().createRegIO(itemClass);
			if (regIO == null) {
				System.err.println("Cannot create regIO for a collection element"); //$NON-NLS-1$
				return defValue;
			} else {
				// The recorded class picks the handler, so in a list of mixed Integer and String
				// elements each element is read by the handler for its own class.
				return regIO.read(manager, section, key, defValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return defValue;
		}
	}

	public void write(FRegistryManager manager, String section, String key, Object value) {
		// Writing needs a wrapped handler; an ItemRegIO built with null, as used for reading,
		// throws here.
		if (m_regIO == null) 
			throw new NullPointerException();
		manager.putString(section, key + "class", value.getClass().getName()); //$NON-NLS-1$
		m_regIO.write(manager, section, key, value);
	}
}
