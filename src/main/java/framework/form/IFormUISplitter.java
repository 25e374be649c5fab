/*
 * A split pane in a form whose two sides are filled through the groups returned by getLeftGroup
 * and getRightGroup.
 */
package framework.form;

import java.awt.Dimension;

public interface IFormUISplitter extends IFormUIComponent
{
    public IFormUIGroup getLeftGroup (String name, int axis, int gap, int hAlign, int vAlign, Dimension maxSize, boolean scrollable);
    public IFormUIGroup getRightGroup (String name, int axis, int gap, int hAlign, int vAlign, Dimension maxSize, boolean scrollable);
}
