package framework.skin.office.ui;

import framework.dockbar.internal.DockPanel;
import framework.dockbar.internal.ToolBarContainer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Paint;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * A single stateless instance is shared by every ToolBarContainer.
 */
public class OfficeToolBarContainerUI extends ComponentUI
{
  private static ComponentUI m_ui = null;

  public static ComponentUI createUI(JComponent c)
  {
    if ( m_ui == null )
      m_ui = new OfficeToolBarContainerUI();

    return m_ui;
  }

  public void installUI(JComponent c)
  {
    ToolBarContainer tbc = (ToolBarContainer)c;
    // One cell, so the contained toolbar fills the space left by the grip border.
    c.setLayout( new GridLayout( 1, 1 ) );
    // slice type HORZ_BAR: horizontal, grip on the left side
    if ( tbc.getDockSlice().getType() == DockPanel.HORZ_BAR )
      c.setBorder( BorderFactory.createEmptyBorder(0, 7, 0, 0) );
    else
      c.setBorder( BorderFactory.createEmptyBorder(7, 0, 0, 0) );
    c.setOpaque( false );
  }

  /**
   * Type HORZ_BAR uses a top-to-bottom gradient with a 3 pixel left inset; other types use a
   * left-to-right gradient with a 3 pixel top inset.
   */
  public void paint( Graphics g, JComponent c )
  {
    Graphics2D g2 = (Graphics2D)g;
    Paint oldPaint = g2.getPaint();
    int type = ((ToolBarContainer)c).getDockSlice().getType();
    Color startColor = UIManager.getColor( "office.hiGradientColor" );
    Color endColor = UIManager.getColor( "office.lowGradientColor" );

    int x, y, width, height;

    if ( type == DockPanel.HORZ_BAR )
    {
      g2.setPaint( new GradientPaint( 0.0F, 0.0F, 
        startColor, 0.0F, c.getHeight(), endColor ) );
      x = 3;
      y = 0;
      width = c.getWidth()-3;
      height = c.getHeight()-2;
    }
    else
    {
      g2.setPaint( new GradientPaint( 0.0F, 0.0F, 
        startColor, c.getWidth(), 0.0F, endColor ) );
      x = 0;
      y = 3;
      width = c.getWidth()-2;
      height = c.getHeight()-3;
    }

    g2.fillRoundRect(x, y, width, height, 4, 4);
    g2.setPaint( oldPaint );
    
    // Shadow line along the bottom edge for type HORZ_BAR, along the right edge otherwise.
    g.setColor( UIManager.getColor( "office.toolBarBottomLineColor" ) );
    if ( type == DockPanel.HORZ_BAR )
      g.drawLine( 5, height, width-1, height );
    else
      g.drawLine( width, 6, width, height-1 );
    
    paintGrip( g, c );
  }

  /**
   * Two-tone dots every 4 pixels: the shadow dot at (x,y) with the grip dot offset by one pixel up
   * and left. Type HORZ_BAR stops 6 pixels short of the bottom.
   */
  private void paintGrip( Graphics g, JComponent c )
  {
    int type = ((ToolBarContainer)c).getDockSlice().getType();
    Color hiGrip = UIManager.getColor( "office.toolBarGripShadowColor" );
    Color lowGrip = UIManager.getColor( "office.toolBarGripColor" );
    int x, y;

    if ( type == DockPanel.HORZ_BAR )
    {
      x = 7;
      for ( y = 6; y < c.getHeight() - 6; y+=4 )
      {
        g.setColor( hiGrip );
        g.fillRect( x, y, 2, 2 );
        g.setColor( lowGrip );
        g.fillRect( x-1, y-1, 2, 2 );
      }
    } 
    else
    {
      y = 7;
      for ( x = 5; x < c.getWidth(); x+=4 )
      {
        g.setColor( hiGrip );
        g.fillRect( x, y, 2, 2 );
        g.setColor( lowGrip );
        g.fillRect( x-1, y-1, 2, 2 );
      }
    }
  }
}
