/*
 * Sets up and paints a container for a docked toolbar: a one-cell GridLayout, an empty border
 * reserving a 7-pixel strip, and a grip drawn into that strip after normal painting. For a
 * HORZ_BAR slice the strip and grip sit along the left edge; for any other slice type they sit
 * along the top.
 */
package framework.skin.base.ui;

import framework.dockbar.internal.DockPanel;
import framework.dockbar.internal.DockSlice;
import framework.dockbar.internal.ToolBarContainer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

public class DefaultToolBarContainerUI extends ComponentUI
{
    public static ComponentUI createUI( JComponent c )
    {
        // A new instance per component; the UI keeps no fields, so nothing is shared.
        return new DefaultToolBarContainerUI();
    }

    @Override
	public void installUI( JComponent c )
    {
        ToolBarContainer tbc = ( ToolBarContainer ) c;
        c.setLayout( new GridLayout( 1, 1 ) );
        // A slice of type HORZ_BAR gets a left inset of 7 pixels for a grip in a vertical line.
        // Any other type gets a top inset of 7 for a grip in a horizontal line.
        if ( tbc.getDockSlice().getType() == DockPanel.HORZ_BAR )
            c.setBorder( BorderFactory.createEmptyBorder( 0, 7, 0, 0 ) );
        else
            c.setBorder( BorderFactory.createEmptyBorder( 7, 0, 0, 0 ) );
        c.setOpaque( true );
        // Only a background that came from the look and feel is replaced; a null or
        // application-set color is kept.
        if ( ( c.getBackground() != null ) && ( c.getBackground() instanceof UIResource ) )
            c.setBackground( UIManager.getColor( "ToolBar.background" ) );
    }

    @Override
	public void paint( Graphics g, JComponent c )
    {
        super.paint( g, c );
        paintGrip( g, c );
    }

    private void paintGrip( Graphics g, JComponent c )
    {
        int type = ( ( ToolBarContainer ) c ).getDockSlice().getType();
        Color hi = SystemColor.controlLtHighlight;
        Color med = SystemColor.controlHighlight;
        Color lo = SystemColor.controlShadow;

        Dimension dim = c.getSize();
        // Two lines one pixel apart, each drawn with a pair of system colors, fit inside the
        // 7-pixel inset and stop short of the ends of the component.
        if ( type == DockPanel.HORZ_BAR )
        {
            DockSlice.DrawVLine( g, 3, 2, dim.height - 3, med, lo );
            DockSlice.DrawVLine( g, 2, 2, dim.height - 3, hi, med );
        }
        else
        {
            DockSlice.DrawHLine( g, 2, dim.width - 3, 3, med, lo );
            DockSlice.DrawHLine( g, 2, dim.width - 3, 2, hi, med );
        }
    }
}
