/*
 * Supplies the icon, text and tooltip a viewer shows for a value.
 */
package framework.tool.viewer;

import javax.swing.Icon;

public interface ILabelProvider
{
    public Icon getIcon(Object value);

    public String getText(Object value);

    public String getToolTipText(Object value);
}
