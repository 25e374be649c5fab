/*
 * Adds the icon and text to use when a value is shown expanded.
 */
package framework.tool.viewer;

import javax.swing.Icon;

public interface IStructuredLabelProvider extends
        ILabelProvider
{
    public Icon getExpandedIcon(Object value);

    public String getExpandedText(Object value);
}
