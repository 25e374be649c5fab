/*
 * Picks a form component adapter for a Swing component by testing its runtime type against a fixed
 * sequence of instanceof checks. The first check that matches decides the adapter, so the order of
 * the tests is part of the behaviour. Some adapters also receive valueType, the type the binding
 * edits. A component matching no check yields null.
 */
package framework.form.internal;

import framework.form.IComponentAdapter;
import framework.form.componentadapters.CheckBoxComponentAdapter;
import framework.form.componentadapters.CheckableComboBoxComponentAdapter;
import framework.form.componentadapters.CheckableComponentAdapter;
import framework.form.componentadapters.ComboBoxComponentAdapter;
import framework.form.componentadapters.DateComboBoxComponentAdapter;
import framework.form.componentadapters.DualListComponentAdapter;
import framework.form.componentadapters.FormattedTextFieldComponentAdapter;
import framework.form.componentadapters.LabelColorChooserComponentAdapter;
import framework.form.componentadapters.LabelComponentAdapter;
import framework.form.componentadapters.NumberComponentAdapter;
import framework.form.componentadapters.TextComponentAdapter;
import framework.form.componentadapters.TextFileChooserComponentAdapter;
import framework.tool.JCheckableComboBox;
import framework.tool.JDateComboBox;
import framework.tool.JDualList;
import framework.tool.JLabelColorChooser;
import framework.tool.JTextFileChooser;
import framework.tool.viewer.ICheckable;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.text.JTextComponent;

/**
 * A factory that generates a component adapter if the default implementation
 * supports it.
 */
public class ComponentAdapterFactory
{
	/**
	 * Create a component adapter for the provided component.
	 *
	 * @param c
	 *            Component to create the component-adapter for.
	 * @param valueType
	 *            Value type to bind to.
	 * @return Component adapter for the component. <code>null</code> is return
	 *         if the component is not supported.
	 */
	public static IComponentAdapter getComponentAdapter(Component c, Class<?> valueType)
	{
		// JFormattedTextField is itself a JTextComponent, so this test must stay ahead of the
		// generic text check or formatted fields would get the plain text adapter.
		if (c instanceof JFormattedTextField)
			return new FormattedTextFieldComponentAdapter((JFormattedTextField) c, valueType);

		if (c instanceof JTextComponent)
			return new TextComponentAdapter((JTextComponent) c);

		// Both custom combo boxes are tested before the plain JComboBox check, so each of them
		// gets its own adapter and not the generic combo box adapter.
		if (c instanceof JDateComboBox)
			return new DateComboBoxComponentAdapter((JDateComboBox) c);

		if (c instanceof JCheckableComboBox)
			return new CheckableComboBoxComponentAdapter((JCheckableComboBox) c, valueType);

		if (c instanceof JComboBox)
			return new ComboBoxComponentAdapter((JComboBox) c, valueType);

		// valueType goes through a raw Class cast, so no generic type check is made on the
		// spinner's value type here.
		if (c instanceof JSpinner)
			return new NumberComponentAdapter((JSpinner) c, (Class) valueType);

		if (c instanceof JTextFileChooser)
			return new TextFileChooserComponentAdapter((JTextFileChooser) c);

		if (c instanceof JCheckBox)
			return new CheckBoxComponentAdapter((JCheckBox) c);

		if (c instanceof JLabelColorChooser)
			return new LabelColorChooserComponentAdapter((JLabelColorChooser) c);

		if (c instanceof JLabel)
			return new LabelComponentAdapter((JLabel) c);

		if (c instanceof ICheckable)
			return new CheckableComponentAdapter((ICheckable) c, valueType);

		if (c instanceof JDualList)
			return new DualListComponentAdapter<>((JDualList) c, valueType);

		// Reached when no test matches, for example for a plain JPanel; callers must handle the
		// null result.
		return null;
	}
}
