package framework.tool;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Selects the whole text of a text component when it gains the focus.
 */
public class AutoSelectOnFocusListener extends FocusAdapter {
	@Override
	public void focusGained(FocusEvent e) {
		// Registered on any other component, it does nothing.
		if (!(e.getComponent() instanceof JTextComponent))
			return;
		final JTextComponent text = (JTextComponent) e.getComponent();
		// Later, so that a click that gave the focus does not move the caret afterwards.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Anchors the selection at the start, leaving the caret at the end of the text.
				text.selectAll();
			}
		});
	}
}
