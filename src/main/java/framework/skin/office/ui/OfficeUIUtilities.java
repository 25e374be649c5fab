/*
 * Static helpers that draw menu items in a fixed layout: an icon column of MENU_ICONCOL_WIDTH, the
 * label after TEXT_LEFT_GAP, an optional right-aligned accelerator, and an optional submenu arrow
 * at the far right. getMenuItemPreferredSize sums the same constants and widths, so the measured
 * size matches what paintMenuItem draws. Both use getAcceleratorText to format the key stroke.
 * fillGradientRect draws the framed gradient behind a selected item's icon.
 */
package framework.skin.office.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public class OfficeUIUtilities
{
  public static final int MENU_ICONCOL_WIDTH = 24;
  public static final int TEXT_LEFT_GAP = 3;
  public static final int TEXT_ACCEL_GAP = 15;

  public static void paintMenuItem( Graphics g, AbstractButton b, 
    Icon checkIcon, Icon arrowIcon )
  {
    int butHeight = b.getHeight();
    int butWidth = b.getWidth();
    int iconColWidth = MENU_ICONCOL_WIDTH;
    Icon icon = b.isEnabled() ? b.getIcon() : b.getDisabledIcon();
    // A selected item with no icon of its own shows the check icon instead.
    if ( icon == null && b.isSelected() )
      icon = checkIcon;

    if ( icon != null )
    {
      // Selected items get a gradient behind the icon, except JMenu, whose selected state means
      // its popup is open.
      if ( b.isSelected() &&  !(b instanceof JMenu) )
      {
        // With the 24-pixel column this is (1,1,20,height-3), leaving a pixel margin around the
        // highlight.
        Rectangle iconSel = new Rectangle( 1, 1, iconColWidth-4, 
          butHeight-3 );
        fillGradientRect( g, iconSel, 
          UIManager.getColor( "office.menuItemFrameColor" ),
          UIManager.getColor( "office.menuItemHiColor" ),
          UIManager.getColor( "office.menuItemLowColor" ), false );
      }
      // Centres the icon in its column; a 16x16 icon in a 22-pixel-high item is drawn at (4,3).
      int iconX = (iconColWidth - icon.getIconWidth()) / 2;
      int iconY = (butHeight - icon.getIconHeight()) / 2;
      icon.paintIcon( b, g, iconX, iconY );
    }
    
    int x = iconColWidth+TEXT_LEFT_GAP;
    // The baseline sits 3 pixels below the ascent; preferred height adds 7 to the font height to
    // leave room around it.
    int y = g.getFontMetrics().getAscent() + 3;
    ButtonModel model = b.getModel();
    String text = b.getText();
    if ( text == null )
      text = "";
    int mnemIndex = b.getDisplayedMnemonicIndex();
        
    if ( !model.isEnabled() ) 
    {
      // If the look and feel supplies a disabled colour, it is used; otherwise the text is
      // embossed by a brighter copy with a darker copy drawn one pixel up and left.
      if ( UIManager.get( "MenuItem.disabledForeground" ) instanceof Color )
      {
        g.setColor( UIManager.getColor( "MenuItem.disabledForeground" ) );
        BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemIndex,
          x, y );
      }
      else
      {
        g.setColor( b.getBackground().brighter() );
        BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemIndex,
          x, y );
        g.setColor( b.getBackground().darker() );
        BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemIndex,
          x-1, y-1 );
      }
    } 
    else
    {
      g.setColor(b.getForeground());
      BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemIndex,
        x, y );
    }
    
    if ( b instanceof JMenuItem )
    {
      String accTxt = getAcceleratorText( (JMenuItem)b );
      if ( accTxt != null && accTxt.length() > 0 )
      {
        FontMetrics fm = g.getFontMetrics();
        int length = fm.stringWidth( accTxt );
        // Right-aligns the accelerator so it ends at the arrow icon's left edge, or at the item's
        // right edge when there is no arrow.
        x = butWidth - (arrowIcon != null ? arrowIcon.getIconWidth() : 0) - length;
        g.drawString( accTxt, x, y );
      }
    }
    
    if ( arrowIcon != null )
    {
      // The arrow sits 2 pixels in from the right edge, vertically centred.
      x = butWidth - arrowIcon.getIconWidth() - 2;
      y = (butHeight - arrowIcon.getIconHeight()) / 2;
      arrowIcon.paintIcon( b, g, x, y );
    }
  }
  
  public static Dimension getMenuItemPreferredSize( AbstractButton b,
    Icon checkIcon, Icon arrowIcon )
  {
    // Example: arrow 8, text 60 and accelerator 30 wide give 24+3+8+60+30+15 = 140.
    int width = MENU_ICONCOL_WIDTH+TEXT_LEFT_GAP+
      (arrowIcon != null ? arrowIcon.getIconWidth() : 0);
    FontMetrics fm = b.getFontMetrics( b.getFont() );
    int height = fm.getHeight()+7;
    String text = b.getText();
    String accel = b instanceof JMenuItem ? 
      getAcceleratorText( (JMenuItem)b ) : null;
    
    if ( text != null )
      width += fm.stringWidth( text );
    if ( accel != null && accel.length() > 0 )
      width += fm.stringWidth( accel );
    if ( text != null && accel != null )
      width += TEXT_ACCEL_GAP;
    
    return new Dimension( width, height );
  }
  
  /**
   * Returns "" when there is no accelerator; otherwise returns the modifiers, the delimiter
   * (defaulting to "+") and the key in parentheses, e.g. "(Ctrl+S)".
   */
  public static String getAcceleratorText( JMenuItem b )
  {
    String acceleratorDelimiter;
    String disp = "";

    acceleratorDelimiter = UIManager.getString( "MenuItem.acceleratorDelimiter" );

    if(acceleratorDelimiter == null) acceleratorDelimiter = "+";

    KeyStroke accelerator = b.getAccelerator();
    int modifiers = 0;

    if(accelerator != null) 
    {
      modifiers = accelerator.getModifiers();
      if(modifiers > 0) 
      {
        disp = KeyEvent.getKeyModifiersText(modifiers);
        disp += acceleratorDelimiter;
      } 
      else 
      {
        disp = "";
      }

      int keyCode = accelerator.getKeyCode();
      // A key code of 0 means the stroke was built from a typed character, so that character is
      // shown instead of a key name.
      if(keyCode != 0) 
        disp += KeyEvent.getKeyText(keyCode);
      else 
        disp += accelerator.getKeyChar();
    }

    if (disp != null && disp.length() > 0)
      disp = "(" + disp + ")";
    return disp;
  }
  
  /**
   * The frame is drawn only for a non-null frameColor. The gradient runs left-to-right or
   * top-to-bottom across rect and fills one pixel inside the frame, and the previous Paint is
   * restored.
   */
  public static void fillGradientRect( Graphics g, Rectangle rect, 
    Color frameColor, Color startColor, Color endColor, boolean bHorizontal )
  {
    if ( frameColor != null )
    {
      g.setColor( frameColor );
      g.drawRect( rect.x, rect.y, rect.width, rect.height );
    }
    
    Graphics2D g2 = (Graphics2D)g;
    Paint oldPaint = g2.getPaint();
    
    if ( bHorizontal )
      g2.setPaint( new GradientPaint( rect.x, rect.y, 
        startColor, rect.x+rect.width, rect.y, endColor ) );
    else
      g2.setPaint( new GradientPaint( rect.x, rect.y, 
        startColor, rect.x, rect.y+rect.height, endColor ) );

    g.fillRect( rect.x+1, rect.y+1, rect.width-1, rect.height-1 );
    g2.setPaint( oldPaint );
  }
  
  /**
   * Only the top edge is drawn, from rect.x to rect.x+width-1.
   */
  public static void drawOpenRect( Graphics g, Rectangle rect )
  {
    g.drawLine( rect.x,rect.y,rect.x+rect.width - 1, rect.y );
  }
}
