package framework.skin;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Lazily created singleton; getInstance is not synchronized, so call it from one thread such as
 * the event thread.
 */
public class SkinManager {
	private List<ISkinInfo> m_skinInfos;
	private static SkinManager m_instance = null;
	private IFrameworkSkin m_skin = null;
	
	public static SkinManager getInstance(){
		if(m_instance == null)
			m_instance = new SkinManager();
		return m_instance;
	}

	/**
	 * The first registered skin is the default, so keep the base skin at index 0.
	 */
	protected SkinManager(){
		m_skinInfos = new ArrayList<ISkinInfo>();
		
		//register skins classes
		//base
		registerSkin("Default skin", "framework.skin.base.DefaultSkin");
		
		//office
		registerSkin("Silver skin", "framework.skin.office.SilverSkin");
		registerSkin("Blue skin", "framework.skin.office.BlueSkin");
		registerSkin("Olive skin", "framework.skin.office.OliveSkin");
		
	}
	private void registerSkin(String name, String className) {
			m_skinInfos.add(new SkinInfo(name, className));	
	}
	
	public void setSkin(String skinClassName)
			throws InstantiationException, IllegalAccessException,
			ClassNotFoundException {

			IFrameworkSkin previous = m_skin;
			// Throws ClassCastException if the class does not implement IFrameworkSkin.
			m_skin = (IFrameworkSkin) Class.forName(skinClassName).newInstance();
			if (previous != null)
				// Installs a new instance of the same look and feel, whose defaults the previous
				// skin has not changed (a look and feel object may keep its defaults); the listener
				// below loads the new skin into them.
				try {
					UIManager.setLookAndFeel(UIManager.getLookAndFeel().getClass().newInstance());
				} catch (UnsupportedLookAndFeelException e) {
					throw new IllegalStateException(e);
				}
			else {
				m_skin.loadSkin(UIManager.getLookAndFeelDefaults());
				// Reapplies the skin whenever a new look and feel replaces the defaults.
				UIManager.addPropertyChangeListener(new PropertyChangeListener() {
				  @Override
				  public void propertyChange(PropertyChangeEvent evt) {
				    m_skin.loadSkin(UIManager.getLookAndFeelDefaults());
				  }
				});
			}
	}
	
	public String getDefaultSkinClassName(){
		return m_skinInfos.get(0).getSkinClassName();
	}
	
	public String getDefaultSkinName(){
		return m_skinInfos.get(0).getSkinName();
	}

	/**
	 * Returns a new array, so callers cannot change the registered list.
	 */
	public ISkinInfo[] getSkinInfos() {
		return m_skinInfos.toArray(new ISkinInfo[m_skinInfos.size()]);
	}
	
}
