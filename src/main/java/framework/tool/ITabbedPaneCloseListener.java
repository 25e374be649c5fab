package framework.tool;

import java.util.EventListener;

/**
 * Told when the close button of a tab is pressed.
 */
public interface ITabbedPaneCloseListener extends EventListener {
	public void actionPerformed(TabPaneCloseEvent e);
}
