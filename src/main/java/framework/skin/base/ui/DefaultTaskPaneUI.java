/*
 * Styles a task pane with one shared UI: the look-and-feel background replaces any null or
 * UIResource color, and the pane becomes opaque with a SerialLayout and a 10-pixel empty border.
 * Painting is left to ComponentUI.
 */
package framework.skin.base.ui;

import framework.tool.SerialLayout;

import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

public class DefaultTaskPaneUI extends ComponentUI
{
    private static ComponentUI m_ui = null;

    public static ComponentUI createUI( JComponent c )
    {
        if ( m_ui == null )
            m_ui = new DefaultTaskPaneUI();
        return m_ui;
    }

    @Override
	public void update( Graphics g, JComponent c )
    {
        super.update( g, c );  // call paint()
    }

    @Override
	public void installUI( JComponent c )
    {
        if ( ( c.getBackground() == null ) || ( c.getBackground() instanceof UIResource ) )
            c.setBackground( UIManager.getColor( "TaskPane.background" ) );

        c.setOpaque( true );
        c.setLayout( new SerialLayout( 1, 15 ) );
        c.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
    }
}
