/*
 * Tabbed pane in a form; addGroup creates a group with its own tab icon and title.
 */
package framework.form;

import java.awt.Dimension;

import javax.swing.Icon;

public interface IFormUITab extends IFormUIComponent
{
    public IFormUIGroup addGroup(String name, Icon icon, String title, int axis, int gap, int hAlign, int vAlign, Dimension maxSize, boolean scrollable);
}
