/*
 * Package-private contract for the component that paints a viewer cell: text, icon, a checked or
 * undetermined check state, colours, font and enabled flag.
 */
package framework.tool.viewer;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;

interface IViewerCellRenderer
{
    public void setText(String text);

    public void setIcon(Icon icon);

    public void setChecked(boolean checked);

    public void setUndeterminateCheckState();

    public void setBackground(Color bg);

    public void setForeground(Color fg);

    public void setFont(Font f);

    public Font getFont();

    public Color getBackground();

    public Color getForeground();

    public void setEnabled(boolean enabled);
}
