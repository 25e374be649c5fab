package framework.tool;

import java.util.EventObject;

/**
 * The source is always the button pane whose button was pressed.
 */
public class ButtonBarEvent extends EventObject {
	private int m_buttonIndex;

	/**
	 * The parameter type guarantees getSource can be cast to JButtonPane.
	 */
	public ButtonBarEvent(JButtonPane source, int buttonIndex) {
		super(source);
		m_buttonIndex = buttonIndex;
	}

	public int getButtonIndex() {
		return m_buttonIndex;
	}
}
