/*
 * Container that a form builder fills: it nests further groups, tabbed panes and split panes, and
 * places plain components or bean properties. Each addProperty overload returns the IBinding that
 * ties the named property to its component, so validators or a required flag can be chained onto
 * the result.
 */
package framework.form;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.border.Border;

public interface IFormUIGroup extends IFormUIComponent
{
	public IFormUIGroup addGroup (String name, int axis, int gap, int hAlign, int vAlign, Dimension maxSize, String title, boolean border);
    public IFormUIGroup addGroup (String name, int axis, int gap, int hAlign, int vAlign, Dimension maxSize, String title, boolean border, boolean scrollable);
    public IFormUITab addTabbedPane (Dimension maxSize, String title);
    public IFormUISplitter addSplitPane (Dimension maxSize, String title, int orientation);
    public void setBorder (Border border);

    public IFormUIComponent addComponent (Component comp, String name, int alignment, Dimension maxSize, String title);
    /**
     * The overloads differ only in whether an adapter or a raw component is supplied, and whether
     * a converter is; the shorter ones leave those choices to the implementation.
     */
    public IBinding addProperty (String propertyName, String name, int alignment, Dimension maxSize, String title, IComponentAdapter adapter, IValueConverter converter);
    public IBinding addProperty (String propertyName, String name, int alignment, Dimension maxSize, String title, IComponentAdapter adapter);
    public IBinding addProperty (String propertyName, String name, int alignment, Dimension maxSize, String title, Component comp, IValueConverter converter);
    public IBinding addProperty (String propertyName, String name, int alignment, Dimension maxSize, String title, Component comp);
    public IBinding addProperty (String propertyName, String name, int alignment, Dimension maxSize, String title, IValueConverter converter);
    public IBinding addProperty (String propertyName, String name, int alignment, Dimension maxSize, String title);
}
