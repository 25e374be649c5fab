package framework.tool.wizard;

import java.awt.Component;

import javax.swing.Icon;

/**
 * One step of a JWizardDialog; the dialog asks it for its component once and calls the hooks on
 * button presses.
 */
public interface IWizardPage
{
  /**
   * get the actual component of the page. This component will be added to the
   * wizard display area.
   * 
   * @return A Component object describing what to draw in the wizard area.
   */
  public Component getComponent( );

  /**
   * checks if the content of the page is valid.
   * 
   * @return true if the page contains valid inputs.
   */
  public boolean isValidPage( );

  /**
   * test if the wizard can be finished on that page. This may be a valid value
   * but not enough to finish the wizard. In that case, at least, there will be
   * the next button to display another page.
   * 
   * @return true if the wizard can be stopped with that page.
   */
  public boolean canPerformFinish( );

  /**
   * get the Subtitle of the page. This can be null if no subtitle should be
   * displayed.
   */
  public String getPageSubtitle( );

  /**
   * gets the icon to show next to the subtitle.
   */
  public Icon getPageIcon( );

  /**
   * this is called when the page is shown.
   */
  public void onShowPage( );

  /**
   * this is called when the next button is hit
   * 
   * @return false to prevent going to the next page.
   */
  public boolean onNextPage( );

  /**
   * this is called when the previous button is hit
   * 
   * @return false to prevent going to the previous page.
   */
  public boolean onPreviousPage( );

  /**
   * called when the wizard is about to be finished (closed)
   * 
   * @return false to prevent the wizard from closing
   */
  public boolean onPerformFinish( );
}
