/*
 * Runs a multi-page wizard inside an OK/Cancel dialog whose OK button is relabeled as finish, with
 * next and previous buttons added to its button panel. Pages are kept in order as WizardPageInfo
 * entries, and m_curIndex marks the one on screen. showPage swaps that page's component into the
 * dialog, updates the subtitle and recomputes which buttons are enabled. The button listeners call
 * showNextPage and showPreviousPage, which ask the current page for permission before moving. A
 * dynamic page supplies its successor at run time, and the list after it is rebuilt whenever that
 * successor changes.
 */
package framework.tool.wizard;

import framework.Messages;
import framework.tool.FOKCancelDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;

public class JWizardDialog extends FOKCancelDialog
{
  /**
   * Wraps a page so its component is fetched from the page only on first display and reused
   * afterwards; the opened flag then marks the page as shown, so its validity counts when deciding
   * whether finish is allowed.
   */
  private class WizardPageInfo
  {
    private IWizardPage m_page;
    private Component   m_component = null;

    private boolean     m_bOpened    = false;

    public WizardPageInfo(IWizardPage page) {
      m_page = page;
    }

    public Component getComponent( ) {
      if (m_component == null) {
        m_component = m_page.getComponent();
        m_bOpened = true;
      }
      return m_component;
    }

    public IWizardPage getWizardPage( ) {
      return m_page;
    }

    public boolean isOpened( ) {
      return m_bOpened;
    }
  }

  private Vector<WizardPageInfo> m_pages        = new Vector<WizardPageInfo>();

  private JButton                m_nextButton   = new JButton(Messages.getString("JWizardDialog.next")); //$NON-NLS-1$
  private JButton                m_previousButton = new JButton(Messages.getString("JWizardDialog.previous")); //$NON-NLS-1$

  /**
   * Index of the displayed page, -1 before any page has been shown.
   */
  private int                    m_curIndex     = -1;

  public JWizardDialog(boolean bModal, String title, Component parent) {
    super(bModal, title, parent);
    createUI();
    installListeners();
  }

  private void createUI( ) {
    setLayout(new GridLayout(1, 1));
    addComponentToButtonPanel(m_nextButton, true);
    addComponentToButtonPanel(m_previousButton, true);

    // Both buttons get the wider of the two preferred widths so they line up at equal size.
    int butWidth = Math.max(m_previousButton.getPreferredSize().width,
        m_nextButton.getPreferredSize().width);
    int butHeight = m_previousButton.getPreferredSize().height;
    Dimension prefDim = new Dimension(butWidth, butHeight);
    m_previousButton.setPreferredSize(prefDim);
    m_nextButton.setPreferredSize(prefDim);

    setOKButtonText(Messages.getString("JWizardDialog.finish")); //$NON-NLS-1$
  }

  private void installListeners( ) {
    m_nextButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showNextPage();
      }
    });

    m_previousButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showPreviousPage();
      }
    });
  }

  @Override
  public boolean showDialog( ) {
    // The first page is shown by showDialog(Dimension), which super.showDialog() calls.
    return super.showDialog();
  }

  @Override
  public boolean showDialog(Dimension dim) {
    // Display starts at the first page; with no pages added, showPage returns false and the dialog
    // opens without a page.
    showPage(0);
    return super.showDialog(dim);
  }

  @Override
  public boolean showDialog(Rectangle rect) {
    showPage(0);
    return super.showDialog(rect);
  }

  @Override
  public boolean showAndPackDialog( ) {
    showPage(0);
    return super.showAndPackDialog();
  }
  
  public void addPage(IWizardPage page) {
    // Once the last page is dynamic, the pages after it come only from its getNextPage, so static
    // pages cannot be added after it.
    if (m_pages.size() > 0 && getPage(m_pages.size() - 1) instanceof IDynamicWizardPage)
        throw new IllegalArgumentException("Cannot insert another page after an IDynamicWizardPage");

    m_pages.add(new WizardPageInfo(page));
  }

  public IWizardPage[] getPages( ) {
    IWizardPage[] ret = new IWizardPage[m_pages.size()];
    for (int ii = 0; ii < ret.length; ii++)
      ret[ii] = getPage(ii);

    return ret;
  }

  public IWizardPage getPage(int index) {
    return m_pages.get(index).getWizardPage();
  }

  public int getPageCount( ) {
    return m_pages.size();
  }

  public void testPagesValidity( ) {
    m_previousButton.setEnabled(m_curIndex > 0);

    IWizardPage page = m_curIndex >= 0 ? getPage(m_curIndex) : null;
    boolean curValid = m_curIndex >= 0 && page != null && page.isValidPage();
    // A dynamic page ends the wizard when it reports no next page; otherwise the last index does.
    // For example, with three static pages at index 2, endPage is true, next is disabled, and
    // finish depends on validity.
    boolean endPage = page instanceof IDynamicWizardPage ? !((IDynamicWizardPage)page).hasNextPage() : m_curIndex == getPageCount() - 1;
    m_nextButton.setEnabled(curValid && !endPage);

    // Finish is allowed on a valid page that either accepts finishing or is the end page.
    boolean bFinish = curValid && (page != null && page.canPerformFinish() || endPage);
    if (bFinish) {
      // Every other page already opened, from index 1 on, must also be valid; pages never shown
      // are not checked.
      for (int ii = 1; ii < getPageCount(); ii++) {
        if (getWizardPageInfo(ii).isOpened()) {
          bFinish = bFinish && getPage(ii).isValidPage();
        }
      }
    }

    enableOKButton(bFinish);
  }

  public boolean showPage(int pageIndex) {
    if (pageIndex >= 0 && pageIndex < getPageCount()) {
      WizardPageInfo info = getWizardPageInfo(pageIndex);
      Component c = info.getComponent();
      // The dialog holds one page component at a time, so the old one is removed first.
      removeAll();
      add(c);
      m_curIndex = pageIndex;

      String subTitle = info.getWizardPage().getPageSubtitle();
      if (subTitle == null)
        subTitle = " ";

      setSubtitleText(subTitle);
      setSubtitleIcon(info.getWizardPage().getPageIcon());

      revalidate();
      repaint();
      // Buttons are recomputed after m_curIndex changes, and onShowPage runs last so the page is
      // already current and visible when notified.
      testPagesValidity();

      info.getWizardPage().onShowPage();

      return true;
    }

    return false;
  }

  public boolean showNextPage( ) {
    if (m_curIndex >= 0) {
      IWizardPage page = getPage(m_curIndex);
      if (!page.onNextPage())
        return false;

      if (page instanceof IDynamicWizardPage) {
        IDynamicWizardPage dynPage = (IDynamicWizardPage)page;
        IDynamicWizardPage nextPage = dynPage.hasNextPage() ? dynPage.getNextPage() : null;

        if (nextPage == null)
          return false;

        // If the supplied page differs from the one stored next, every page after the current one
        // is dropped and the new page appended. For example, with A, B (dynamic), C, D at index 1,
        // a next page E leaves A, B, E; if B returns C again, C is kept with its created
        // component.
        if (m_curIndex == getPageCount() - 1 || getPage(m_curIndex + 1) != nextPage) {
        	
          m_pages.setSize(m_curIndex + 1);

          m_pages.add(new WizardPageInfo(nextPage));
        }
      }
    }
    
    // With no current page this shows index 0; past the last page showPage returns false and
    // nothing changes.
    return showPage(m_curIndex + 1);
  }

  public boolean showPreviousPage( ) {
    IWizardPage page = getPage(m_curIndex);
    if (!page.onPreviousPage())
      return false;

    return showPage(m_curIndex - 1);
  }

  public int getCurrentPageIndex( ) {
    return m_curIndex;
  }

  private WizardPageInfo getWizardPageInfo(int index) {
    return m_pages.get(index);
  }

  public void setPreviousButtonEnabled(boolean bEnable) {
    m_previousButton.setEnabled(bEnable);
  }

  @Override
  protected void onOK( ) {
    IWizardPage page = getPage(m_curIndex);
    // Only the current page's onPerformFinish decides whether the dialog closes.
    if (page.onPerformFinish())
      super.onOK();
  }
}
