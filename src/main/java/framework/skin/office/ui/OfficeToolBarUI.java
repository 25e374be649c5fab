/*
 * Makes toolbars transparent, always in rollover mode and not floatable. Buttons get the same
 * 4-pixel empty border in both rollover and non-rollover modes, so switching modes does not change
 * button size.
 */
package framework.skin.office.ui;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarUI;

public class OfficeToolBarUI extends BasicToolBarUI
{
  public static ComponentUI createUI( JComponent c )
  {
    return new OfficeToolBarUI();
  }

  public void installUI( JComponent c )
  {
    super.installUI( c );
    toolBar.setOpaque( false );
    toolBar.setRollover( true );
    toolBar.setFloatable( false );
  }
  
  protected Border createRolloverBorder()
  {
    return new EmptyBorder( 4, 4, 4, 4 );
  }
  
  protected Border createNonRolloverBorder()
  {
    return new EmptyBorder( 4, 4, 4, 4 );
  }
}
