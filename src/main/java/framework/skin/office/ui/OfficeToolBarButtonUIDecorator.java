/*
 * Paints an Office-style gradient behind buttons that sit directly in a JToolBar. Any other button
 * is handed to a delegate UI, looked up under the component's UI class ID plus "Delegate".
 * installUI installs the delegate and then the basic UI, makes the button transparent, enables
 * rollover and attaches a shared listener that clears rollover on each action; uninstallUI undoes
 * the delegate, basic and listener steps. paint picks one of three gradient pairs from the
 * selected, armed and rollover flags, then lets BasicButtonUI draw the icon and text on top.
 */
package framework.skin.office.ui;

import framework.skin.office.AbstractOfficeSkin;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class OfficeToolBarButtonUIDecorator extends BasicButtonUI
{
  /**
   * Resets the model's rollover flag whenever the button fires, so the hover gradient is not
   * chosen again until the model next reports rollover.
   */
  private static class ButtonRolloverBug implements ActionListener
  {
    public void actionPerformed( ActionEvent e )
    {
      ((AbstractButton)e.getSource()).getModel().setRollover( false );
    }
  }
  
  /**
   * Holds no state, so one instance serves every button; uninstallUI removes this same instance.
   */
  private static final ButtonRolloverBug m_rolloverBug = new ButtonRolloverBug();
  private static final Color m_frameColor = new Color( 0, 0, 128 );
  private static final Color m_startRollColor = new Color(255, 244, 204);
  private static final Color m_endRollColor = new Color( 255, 208, 145 );
  private static final Color m_startPressColor = new Color( 255, 213, 140 );
  private static final Color m_endPressColor =  new Color( 255, 173, 85 );
  private static final Color m_startRollPressColor = new Color( 254, 145, 78 );
  private static final Color m_endRollPressColor = new Color( 255, 211, 142 );
  
  /**
   * Installed and uninstalled alongside this UI, and used alone for painting when the button's
   * parent is not a JToolBar.
   */
  private ComponentUI m_uiDelegate;

  public static ComponentUI createUI( JComponent c )
  {
    ComponentUI uiDelegate = AbstractOfficeSkin.getUI( 
      UIManager.getDefaults(), c.getUIClassID() + "Delegate", c );
    return new OfficeToolBarButtonUIDecorator( uiDelegate );
  }

  public OfficeToolBarButtonUIDecorator( ComponentUI uiDelegate )
  {
    m_uiDelegate = uiDelegate;
  }

  public void installUI( JComponent c )
  {
    m_uiDelegate.installUI( c );
    super.installUI( c );
    c.setOpaque( false );
    
    AbstractButton b = (AbstractButton)c;
    // Without rollover enabled the model never reports rollover, so the hover gradients in paint
    // would never be selected.
    b.setRolloverEnabled( true );
    b.addActionListener( m_rolloverBug );
  }

  public void uninstallUI( JComponent c )
  {
    m_uiDelegate.uninstallUI( c );
    super.uninstallUI( c );
    ((AbstractButton)c).removeActionListener( m_rolloverBug );
  }
  
  public void paint( Graphics g, JComponent c )
  {
    // Unparented buttons and buttons nested deeper than a toolbar's direct child are painted
    // entirely by the delegate.
    if ( (c.getParent() == null) || !(c.getParent() instanceof JToolBar) )
    {
      m_uiDelegate.paint( g, c );
      return;
    }
    
    AbstractButton b = (AbstractButton)c;
    // Only the size of the bounds is kept; the origin becomes (1,1) in the button's own
    // coordinates. A 24x22 button gives rect (1,1,21,19); drawRect then covers x 1..22 and y
    // 1..20, inside the button.
    Rectangle rect = b.getBounds();
    rect.x = 1;
    rect.y = 1;
    rect.width-=3;
    rect.height-=3;
    boolean bPressed = b.isSelected();
    boolean bArmed = b.getModel().isArmed();
    boolean bRollover = b.getModel().isRollover();
    
    // Selected and hovered, or armed but not selected, gives the strongest colours; selected alone
    // gives the press pair; hover alone gives the light pair; otherwise no background is drawn.
    if ( (bPressed && bRollover) || (!bPressed && bArmed) )
      paintBackground( g, rect, m_startRollPressColor, m_endRollPressColor );
    else if ( bPressed )
      paintBackground( g, rect, m_startPressColor, m_endPressColor );
    else if ( bRollover )
      paintBackground( g, rect, m_startRollColor, m_endRollColor );
      
    super.paint( g, c );
  }
  
  /**
   * Draws the frame, then fills the area one pixel inside it with a top-to-bottom gradient. The
   * caller's Paint is restored afterwards, so later painting is unaffected.
   */
  private void paintBackground(Graphics g, Rectangle rect, Color startColor, Color endColor )
  {
    g.setColor( m_frameColor );
    g.drawRect( rect.x, rect.y, rect.width, rect.height );
    Graphics2D g2 = (Graphics2D)g;
    Paint oldPaint = g2.getPaint();
    g2.setPaint( new GradientPaint( rect.x+1, rect.y+1, 
      startColor, rect.x+1, rect.y+rect.height-2, endColor ) );
    g.fillRect( rect.x+1, rect.y+1, rect.width-1, rect.height-1 );
    g2.setPaint( oldPaint );
  }
}
