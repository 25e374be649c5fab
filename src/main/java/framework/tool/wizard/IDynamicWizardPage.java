package framework.tool.wizard;

/**
 * A page that decides its successor at run time; the dialog accepts no fixed page after one of
 * these.
 */
public interface IDynamicWizardPage extends IWizardPage
{
  /**
   * this is called to check if there is a next page to show
   */
  public boolean hasNextPage( );

  /**
   * this return the wizard page that is the next page to the current page.
   * It can be null if hasNextPage() does not return true.
   */
  public IDynamicWizardPage getNextPage( );
}
