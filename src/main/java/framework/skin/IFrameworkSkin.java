package framework.skin;

import javax.swing.UIDefaults;

/**
 * Implemented by each skin class, which SkinManager loads by name and needs a public no-argument
 * constructor.
 */
public abstract interface IFrameworkSkin {
	/**
	 * Override this method to change the frameworks appearance. If there is no
	 * preferences for a specific component, it is not necessary to override
	 * it's UIManager property.
	 * 
	 * @param defaults
	 *            UIDefaults object from UIManager.
	 */
	public abstract void loadSkin(UIDefaults defaults);


}
