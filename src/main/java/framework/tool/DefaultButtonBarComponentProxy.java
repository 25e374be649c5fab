package framework.tool;

import java.awt.Component;

/**
 * Proxy of a button pane element whose component exists already.
 */
class DefaultButtonBarComponentProxy implements IButtonBarComponentProxy {
	private Component m_component;

	DefaultButtonBarComponentProxy(Component c) {
		m_component = c;
	}

	/**
	 * Returns the same component every time; ButtonBarElement asks only once anyway.
	 */
	public Component createComponent() {
		return m_component;
	}

	public void componentHidden() {}

	public void componentShown() {}
}
