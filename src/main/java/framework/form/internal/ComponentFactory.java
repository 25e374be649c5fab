package framework.form.internal;

import framework.tool.AutoSelectOnFocusListener;
import framework.tool.JDateComboBox;
import framework.tool.JLabelColorChooser;
import framework.tool.JTextFileChooser;
import framework.tool.viewer.FListViewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;

/**
 * A factory of components can be used to get a good
 * component to edit a specific value type.
 */
public class ComponentFactory
{
	/**
	 * Get a component for editing the specific value type.
	 *
	 * @param valueType
	 *            Value type that must be edited.
	 * @param title
	 *            The title to set on the component if the component supports it.
	 * @return The created component. <code>null</code> is returned if not component
	 *         can be found for the specified type.
	 */
	public static Component getComponent(Class<?> valueType, String title)
	{
		// String and Boolean are compared by identity, so subclasses or primitive boolean.class do
		// not match here.
		if (String.class == valueType)
		{
			JTextField ret = new JTextField();
			ret.addFocusListener(new AutoSelectOnFocusListener());
			return ret;
		}
		if (Boolean.class == valueType)
		{
			return new JCheckBox(title);
		}
		// Any Number subtype, such as BigDecimal, gets a spinner with its default model.
		if (Number.class.isAssignableFrom(valueType))
		{
			return new JSpinner();
		}
		if (File.class.isAssignableFrom(valueType))
		{
			return new JTextFileChooser();
		}
		// Calendar and Date both map to the date combo box.
		if (Calendar.class.isAssignableFrom(valueType))
		{
			return new JDateComboBox();
		}
		if (Date.class.isAssignableFrom(valueType))
		{
			return new JDateComboBox();
		}
		if (Color.class.isAssignableFrom(valueType))
		{
			// A label with no text has no preferred size; ColorBeanUI's 40 by 15 is used.
			JLabelColorChooser ret = new JLabelColorChooser();
			ret.setPreferredSize(new Dimension(40, 15));
			return ret;
		}
		if (Collection.class.isAssignableFrom(valueType))
		{
			return new FListViewer();
		}
		// Returning null lets the caller report a missing component for the type.
		return null;
	}

	/**
	 * Is the value type able to display it's own title.
	 *
	 * @param valueType
	 *            Value type.
	 * @return <code>true</code> if it can display it's own title.
	 */
	public static boolean isTitleable(Class<?> valueType)
	{
		// Only Boolean is titleable because its checkbox shows the title as its own text, so no
		// extra title is wrapped around it.
		if (Boolean.class.isAssignableFrom(valueType))
		{
			return true;
		}
		return false;
	}
}
