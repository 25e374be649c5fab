package framework.tool;

import java.util.EventListener;

/**
 * The listener interface for receiving MenuBarChangeEvents.
 * 
 * @see MenuBarChangeEvent
 */
public interface MenuBarChangeListener extends EventListener {
	/**
	 * Invoked when a menu bar has been activated or deactivated.
	 * 
	 * @param event
	 */
	public void menuChanged(MenuBarChangeEvent event);
}
