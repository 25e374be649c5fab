package framework.tool;

import java.util.EventListener;

/**
 * Told when an item of a JCheckBoxList is checked or unchecked.
 */
public interface CheckBoxListListener extends EventListener {
	/**
	 * Despite its name, it reports check changes, not list selection changes.
	 */
	public void selectionChanged(CheckBoxListEvent e);
}
