/*
 * Singleton that holds the ordered list of options sections and runs the modal options dialog.
 * showOptions builds an OptionsDialog, which places a JButtonPane with one button per section and
 * can preselect a section by ID. Sections call testOptions when their state changes; it enables OK
 * only if every built section can apply, and enables Apply only if, in addition, one is modified.
 * OK and Apply both run applyOptions, which checks every modified section before applying any and
 * reports the first failing index so that section can be reselected.
 */
package framework.options;

import framework.FApplication;
import framework.Messages;
import framework.tool.FOKCancelDialog;
import framework.tool.JButtonPane;
import framework.util.FUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class OptionsManager {
  private class OptionsDialog extends FOKCancelDialog implements ActionListener {
    private JButton m_applyButton = new JButton(Messages.getString("OptionsManager.applyButton")); //$NON-NLS-1$
    
    public OptionsDialog(String sectionID) {
      super(true, 
          Messages.getString("OptionsManager.optionsTitle"), //$NON-NLS-1$
          FApplication.getApplication().getMainFrame());
      // Sizes the extra Apply button to match OK.
      m_applyButton.setPreferredSize(getOKButton().getPreferredSize());
      m_applyButton.addActionListener(this);
      getButtonPanel().add(m_applyButton);
      
      // Stores the pane in the outer manager's field; setSelectedSection, testOptions and
      // applyOptions all cast this field, so it must be set before they run, and sections added
      // later are not in the pane.
      m_optionsComponent = createOptionsComponent();
      
      setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      add(m_optionsComponent);
      if (sectionID != null) {
        int index = getSectionIndex(sectionID);
        if (index >= 0) {
          setSelectedSection(index);
        }
      }
    }
    
    @Override
    protected void onOK() {
      // A failing index keeps the dialog open with that section selected; only -1 lets super.onOK
      // close it.
      int index = applyOptions();
      if (index >= 0) {
        OptionsManager.this.setSelectedSection(index);
      } else {
        super.onOK();
      }
    }
    
    public JButton getApplyButton() { return m_applyButton; }

    @Override
    public void actionPerformed(ActionEvent e) {
      int index = applyOptions();
      if (index < 0) {
        // After a successful Apply, views refresh and testOptions reruns, so Apply turns off once
        // sections report unmodified.
        FApplication.getApplication().updateAllDocumentViews();
        testOptions();
      } else {
        OptionsManager.this.setSelectedSection(index);
      }
    }
  }
  
  private static OptionsManager m_instance = null;
  public static OptionsManager getInstance() {
    if (m_instance == null) {
      m_instance = new OptionsManager();
    }
    return m_instance;
  }
  
  private List<IOptionsSection> m_sections= new ArrayList<IOptionsSection>();
  private Component m_optionsComponent;
  private OptionsDialog m_dialog = null;
  
  protected OptionsManager() {}
  
  public void addSection(IOptionsSection s) {
    m_sections.add(s);
  }
  
  public void addSectionAt(IOptionsSection s, int index) {
    m_sections.add(index, s);
  }
  
  public IOptionsSection getSectionAt(int index) {
    return m_sections.get(index);
  }
  
  public IOptionsSection getSection(String sectionID) {
    for (IOptionsSection s : m_sections) {
      // The first section with a matching ID wins if IDs repeat.
      if (sectionID.equals(s.getSectionID())) return s;
    }
    return null;
  }
  
  public int getSectionCount() {
    if (m_sections == null) return 0;
    return m_sections.size();
  }
  
  public int getSectionIndex(String sectionID) {
    int count = m_sections.size();
    for (int ii = 0; ii < count; ++ii) {
      IOptionsSection s = m_sections.get(ii);
      if (sectionID.equals(s.getSectionID())) return ii;
    }
    // -1 for an unknown ID, which the dialog constructor treats as no preselection.
    return -1;
  }
  
  protected void setSelectedSection(int index) {
    ((JButtonPane) m_optionsComponent).setSelectedIndex(index);
  }
  
  public boolean showOptions(String sectionID) {
    m_dialog = new OptionsDialog(sectionID);
    Dimension dim = FUtil.getDesktopRect(FApplication.getApplication().getMainFrame()).getSize();
    // Two thirds of the desktop width and three quarters of its height; a 1920x1080 desktop gives
    // 1280x810.
    dim.width = dim.width * 2 / 3;
    dim.height = dim.height * 3 / 4;
    if (m_dialog.showDialog(dim)) {
      FApplication.getApplication().updateAllDocumentViews();
      // Cleared on both paths, so testOptions only touches the buttons while a dialog is open.
      m_dialog = null;
      return true;
    }
    m_dialog = null;
    return false;
  }

  public Component createOptionsComponent() {
    JButtonPane pane = new JButtonPane();
    if (m_sections != null) {
      for (int ii = 0; ii < m_sections.size(); ++ii) {
        IOptionsSection s = m_sections.get(ii);
        ButtonPaneComponentProxy p = new ButtonPaneComponentProxy(s);
        // Pane element ii wraps m_sections[ii]; testOptions and applyOptions rely on the two
        // indexes matching.
        pane.addElement(s.getSectionIcon(), s.getSectionIconText(), s.getSectionTitle(), p);
      }
      return pane;
    } else {
      return pane;
    }
  }
  
  /**
   * @return true if all options pass validation. Returns false otherwise.
   */
  public boolean testOptions() {
    if (m_sections == null) return true;
    JButtonPane bp = (JButtonPane) m_optionsComponent;
    int count = bp.getElementCount();
    boolean ret = true;
    for (int ii = 0; ii < count; ii++) {
      Component c = bp.getComponentAt(ii, false);
      // Elements whose component is null here are skipped, so they neither block OK nor count as
      // modified.
      if (c != null) {
        if (!m_sections.get(ii).canApply(c)) {
          ret = false;
          break;
        }
      }
    }
    if (m_dialog != null) {
      boolean apply = false;
      for (int ii = 0; ii < count; ii++) {
        Component c = bp.getComponentAt(ii, false);
        if (c != null) {
          if (m_sections.get(ii).isModified(c)) {
            apply = true;
            break;
          }
        }
      }
      m_dialog.getOKButton().setEnabled(ret);
      // & on two booleans gives the plain logical AND here.
      m_dialog.getApplyButton().setEnabled(ret & apply);
      return ret;
    } else {
      return ret;
    }
  }
  
  /**
   * @return -1 if all options applied.
   *         >= 0 specifies the button index of the first button that
   *            has a section that fails to apply. The caller should
   *            select this button as feedback to the user.
   */
  public int applyOptions() {
    if (m_sections == null) return -1;
    JButtonPane bp = (JButtonPane) m_optionsComponent;
    int count = bp.getElementCount();
    // The first pass only checks, so if any modified section cannot apply, none is applied; with
    // sections 0 and 2 modified and 2 invalid, this returns 2 and section 0 stays unapplied.
    for (int ii = 0; ii < count; ii++) {
      Component c = bp.getComponentAt(ii, false);
      if (c != null) {
        IOptionsSection section = m_sections.get(ii);
        if (section.isModified(c) && !section.canApply(c)) return ii;
      }
    }
    for (int ii = 0; ii < count; ii++) {
      Component c = bp.getComponentAt(ii, false);
      if (c != null) {
        IOptionsSection section = m_sections.get(ii);
        // A section that fails to apply in this pass leaves the sections before it already
        // applied.
        if (section.isModified(c) && !m_sections.get(ii).apply(c)) return ii;
      }
    }
    return -1;
  }
}
