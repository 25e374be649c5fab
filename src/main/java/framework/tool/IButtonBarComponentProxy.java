package framework.tool;

import java.awt.Component;

/**
 * Creates the component of a button pane element on first display, and is told when it is
 * hidden and shown.
 */
public interface IButtonBarComponentProxy {
	public Component createComponent();

	public void componentHidden();

	public void componentShown();
}
