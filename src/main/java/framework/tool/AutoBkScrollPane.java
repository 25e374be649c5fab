package framework.tool;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JScrollPane;

/**
 * Scroll pane whose viewport keeps the background of its view, so the area below a short view
 * looks like the view.
 */
public class AutoBkScrollPane extends JScrollPane {
	public AutoBkScrollPane(final Component view) {
		super(view);
		getViewport().setBackground(view.getBackground());
		// Follows the view's background when it changes later, not just its value at construction.
		view.addPropertyChangeListener("background", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				getViewport().setBackground(view.getBackground());
			}
		});
	}
}
