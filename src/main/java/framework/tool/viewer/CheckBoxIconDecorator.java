/*
 * Draws a check box with an optional icon to its right, each centered vertically in the taller of
 * the two.
 */
package framework.tool.viewer;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class CheckBoxIconDecorator implements Icon {

	private Icon m_icon;
	private CheckBoxIcon m_checkIcon = new CheckBoxIcon();
	
	public void setDecorated( Icon icon, int state) {
		m_checkIcon.setState( state);
		m_icon = icon;
	}
	
	public void paintIcon( Component c, Graphics g, int x, int y) {
		// For example, a check box 13 high beside an icon 16 high gives height 16, so the check
		// box is drawn at (16 - 13) / 2 = 1 and the icon at 0.
		m_checkIcon.paintIcon( c, g, x, y + ( getIconHeight() - m_checkIcon.getIconHeight()) / 2);
		if ( m_icon != null)
			m_icon.paintIcon( c, g, x + m_checkIcon.getIconWidth(), y + ( getIconHeight() - m_icon.getIconHeight()) / 2);
	}

	public int getIconWidth() {
		return m_checkIcon.getIconWidth() + ( m_icon != null ? m_icon.getIconWidth() : 0);
	}

	public int getIconHeight() {
		return Math.max( m_checkIcon.getIconHeight(), m_icon != null ? m_icon.getIconHeight() : 0);
	}

}
