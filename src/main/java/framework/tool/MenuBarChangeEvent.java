package framework.tool;

import java.util.EventObject;

/**
 * An event describing that a menu bar has been activated or deactivated.
 * 
 */
public class MenuBarChangeEvent extends EventObject {
	/** Say if the menu bar is activated or deactivated */
	private boolean m_bActivated;

	/**
	 * Constructs a MenuBarChangeEvent object.
	 * 
	 * @param source
	 *            the FMenuBar that originated the event
	 * @param bActivated
	 *            true if the menu bar is activated, false if deactivated
	 */
	public MenuBarChangeEvent(FMenuBar source, boolean bActivated) {
		// The source is stored as the generic event source, and getMenuBar casts it back to
		// FMenuBar.
		super(source);
		m_bActivated = bActivated;
	}

	/**
	 * Return the FMenuBar that originated the event.
	 * 
	 * @return Returned value.
	 */
	public FMenuBar getMenuBar() {
		return (FMenuBar) getSource();
	}

	/**
	 * @return Returns the bActivated.
	 */
	public boolean isActivated() {
		return m_bActivated;
	}

}
