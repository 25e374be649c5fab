/*
 * Binds an options bean to a generated form and to Preferences storage, so the bean can serve as
 * one section of the options dialog. initializeSection loads the bean from preferences, and
 * createSectionComponent builds the form and fills it from the bean. Each validation event marks
 * the section modified, records whether it is valid and asks OptionsManager to refresh its
 * buttons. apply copies form values back into the bean and saves them, but only when the section
 * is modified. The persister manager is derived from the lazily built FormManager, so both work
 * from the same bean-class properties.
 */
package framework.options;

import framework.form.FormManager;
import framework.form.IFormBuilder;
import framework.form.IValidationListener;
import framework.form.PropertyPersisterManager;
import framework.form.ValidationEvent;
import framework.tool.PackLayoutConstants;

import java.awt.Color;
import java.awt.Component;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class FormOptionsSection<E> implements IOptionsSection, IValidationListener {
  private E m_optionsBean;
  private Class<E> m_optionsBeanClass;
  private String m_sectionID;
  private String m_sectionTitle;
  private String m_sectionIconText;
  private Icon m_sectionIcon;
  private IFormBuilder m_formBuilder;
  private FormManager m_formManager;
  private PropertyPersisterManager m_persisterManager;
  private Preferences m_preferences;
  private String m_mainGroupName = null;
  private boolean m_bModified = false;
  /**
   * Starts false, so canApply reports false until the first validation event arrives.
   */
  private boolean m_bValid = false;
  private int m_mainGroupAxis = BoxLayout.Y_AXIS;
  private int m_mainGroupGap = 5;
  private int m_mainGroupHAlign = PackLayoutConstants.LEFT;
  private int m_mainGroupVAlign = SwingConstants.TOP;
  
  public static <E> FormOptionsSection<E> createSection(
      E optionsBean, String sectionID, String sectionTitle, 
      String sectionIconText, Icon sectionIcon, IFormBuilder formBuilder,
      Preferences preferences) {
    // optionsBean.getClass() runs before initializeSection's null check, so a null bean fails here
    // with NullPointerException rather than IllegalArgumentException.
    FormOptionsSection<E> ret = new FormOptionsSection<E>((Class<E>) optionsBean.getClass(),
        sectionID,
        sectionTitle,
        sectionIconText,
        sectionIcon,
        preferences);
    ret.initializeSection(optionsBean, formBuilder);
    return ret;
  }
  
  public FormOptionsSection(Class<E> optionsBeanClass, String sectionID, String sectionTitle,
      String sectionIconText, Icon sectionIcon, Preferences preferences) {
    m_optionsBeanClass = optionsBeanClass;
    m_sectionID = sectionID;
    m_sectionTitle = sectionTitle;
    m_sectionIconText = sectionIconText;
    m_sectionIcon = sectionIcon;
    m_preferences = preferences;
  }
  
  public void initializeSection(E optionsBean, IFormBuilder builder) {
    if (optionsBean == null) throw new IllegalArgumentException();
    m_optionsBean = optionsBean;
    m_formBuilder = builder;
    // Uses the bean class and preferences set by the constructor; this first call also creates the
    // FormManager and persister manager.
    getPersisterManager().load(m_optionsBean, m_optionsBeanClass, m_preferences);
  }
  
  public void persistOptions() {
    getPersisterManager().save(m_optionsBean, m_optionsBeanClass, m_preferences);
  }
  
  public E getOptionsBean() { return m_optionsBean; }

  @Override
  public boolean apply(Component sectionComponent) {
    // An unmodified section skips both the bean update and the save; the result is true either
    // way, so OptionsManager never sees this section refuse to apply.
    if (m_bModified) {
      getFormManager().updateBean(m_optionsBean, m_optionsBeanClass);
      getPersisterManager().save(m_optionsBean, m_optionsBeanClass, m_preferences);
      m_bModified = false;
    }
    return true;
  }

  @Override
  public boolean isModified(Component sectionComponent) {
    return m_bModified;
  }

  @Override
  public boolean canApply(Component sectionComponent) {
    return m_bValid;
  }

  @Override
  public Component createSectionComponent() {
    JComponent ret = getFormManager().createForm(
        m_formBuilder, 
        m_mainGroupName, m_mainGroupAxis, m_mainGroupGap, m_mainGroupHAlign, m_mainGroupVAlign, 
        this);
    // Any onValidation call made while the form is built or filled sets m_bModified; the deferred
    // task clears it afterwards, so a freshly shown section is not reported as modified.
    getFormManager().updateComponents(m_optionsBean, m_optionsBeanClass);
    ret.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        m_bModified = false;
        OptionsManager.getInstance().testOptions();
      }
    });
    return ret;
  }

  @Override
  public String getSectionID() {
    return m_sectionID;
  }

  @Override
  public Icon getSectionIcon() {
    return m_sectionIcon;
  }

  @Override
  public String getSectionIconText() {
    return m_sectionIconText;
  }

  @Override
  public String getSectionTitle() {
    return m_sectionTitle;
  }

  public FormManager getFormManager() {
    // Built once per section, with the bean class's properties registered before first use.
    if (m_formManager == null) {
      m_formManager = new FormManager();
      m_formManager.addProperties(m_optionsBeanClass);
    }
    return m_formManager;
  }
  
  public PropertyPersisterManager getPersisterManager() {
    if (m_persisterManager == null) {
      m_persisterManager = getFormManager().createPersisterManager();
    }
    
    return m_persisterManager;
  }

  //
  // IValidationListener interface
  //
  public void onValidation(ValidationEvent evt) {
    // Every validation event counts as a modification, whether or not the form is valid.
    m_bModified = true;
    m_bValid = evt.isValid();
    OptionsManager.getInstance().testOptions();
  }
}
