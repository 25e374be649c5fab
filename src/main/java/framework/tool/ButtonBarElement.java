package framework.tool;

import java.awt.Component;

import javax.swing.Icon;

/**
 * One button of a JButtonPane: how the button looks, the title shown while it is selected, and
 * the proxy that creates its component the first time it is needed.
 */
class ButtonBarElement {
	private Icon m_icon;
	private String m_iconText;
	private String m_title;
	private IButtonBarComponentProxy m_proxy;
	private Component m_component = null;
	/**
	 * Kept apart from m_component so that a proxy returning null is not asked again.
	 */
	private boolean m_bFirstAccess = true;

	ButtonBarElement(Icon icon, String iconText, String title, IButtonBarComponentProxy proxy) {
		m_icon = icon;
		m_iconText = iconText;
		m_title = title;
		m_proxy = proxy;
	}

	Icon getIcon() {
		return m_icon;
	}

	String getIconText() {
		return m_iconText;
	}

	String getTitle() {
		return m_title;
	}

	IButtonBarComponentProxy getProxy() {
		return m_proxy;
	}

	/**
	 * True until the proxy has been asked for the component.
	 */
	boolean isFirstAccess() {
		return m_bFirstAccess;
	}

	/**
	 * Without forceLoad, a component not created yet stays null.
	 */
	Component getComponent(boolean forceLoad) {
		// The flag is cleared before the proxy is called, so it is asked at most once, even if it
		// throws.
		if (m_bFirstAccess && forceLoad) {
			m_bFirstAccess = false;
			m_component = m_proxy.createComponent();
		}
		return m_component;
	}
}
