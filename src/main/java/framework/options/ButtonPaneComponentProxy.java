/*
 * Wraps an options section as a button-bar component proxy, so the section builds its own
 * component on request; show and hide notifications are ignored.
 */
package framework.options;

import framework.tool.IButtonBarComponentProxy;

import java.awt.Component;

class ButtonPaneComponentProxy implements IButtonBarComponentProxy {
  IOptionsSection m_section;
  
  public ButtonPaneComponentProxy(IOptionsSection s) {
    m_section = s;
  }

  public Component createComponent() {
    return m_section.createSectionComponent();
  }

  public void componentHidden() {}

  public void componentShown() {}
}
