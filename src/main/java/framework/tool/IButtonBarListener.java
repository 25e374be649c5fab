package framework.tool;

import java.util.EventListener;

/**
 * Told when a button of a JButtonPane is pressed.
 */
public interface IButtonBarListener extends EventListener {
	public void actionPerformed(ButtonBarEvent e);
}
