/*
 * Contract for one options-dialog section: its ID, button label, title and icon, creation of its
 * component, and modified, can-apply and apply checks on that component.
 */
package framework.options;

import java.awt.Component;

import javax.swing.Icon;

public interface IOptionsSection {
  public String getSectionID();
  public Component createSectionComponent();
  public boolean isModified(Component sectionComponent);
  public boolean canApply(Component sectionComponent);
  public boolean apply(Component sectionComponent);
  public String getSectionTitle();
  public String getSectionIconText();
  public Icon getSectionIcon();
}
