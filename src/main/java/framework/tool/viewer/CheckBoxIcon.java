/*
 * Draws an Icon that looks like a check box by stamping one hidden JCheckBox through a
 * CellRendererPane at the icon's position. setState must precede each paint, since that single
 * check box holds whatever state was set last.
 */
package framework.tool.viewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JCheckBox;

class CheckBoxIcon implements Icon {

	final private JCheckBox m_checkBox = new JCheckBox();
	private CellRendererPane m_renderer = new CellRendererPane(); 
	private int m_width, m_height;
	
	public CheckBoxIcon() {
		m_checkBox.setOpaque( false);
		// Size is fixed from the preferred size at construction.
		m_width = m_checkBox.getPreferredSize().width;
		m_height = m_checkBox.getPreferredSize().height;
	}

	public int getIconHeight() { 
		return m_height;
	}

	public int getIconWidth() { 
		return m_width;
	}

	public void paintIcon( Component c, Graphics g, int x, int y) {
		// The component must be a Container, since it hosts the renderer.
		m_renderer.paintComponent( g, m_checkBox, (Container)c, new Rectangle( x, y, getIconWidth(), getIconHeight()));
	}
	
	public void setState( int state) {
		// UNDETERMINATE is shown selected and also armed and pressed, like a box held down;
		// UNCHECKED clears all three.
		m_checkBox.setSelected( state == CheckedElementsManager.CHECKED || state == CheckedElementsManager.UNDETERMINATE);
		m_checkBox.getModel().setArmed( state == CheckedElementsManager.UNDETERMINATE);
		m_checkBox.getModel().setPressed( state == CheckedElementsManager.UNDETERMINATE);
	}

}
