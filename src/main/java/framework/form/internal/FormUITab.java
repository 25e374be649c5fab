package framework.form.internal;

import framework.form.FormManager;
import framework.form.IFormUIGroup;
import framework.form.IFormUITab;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

/**
 * Special implementation of an {@link IFormUITab}.
 *
 * <p> The Object holds the tabbed pane as well as helper
 * methods to aid inheriting classes.
 *
 */
public class FormUITab extends FormUIComponent implements IFormUITab
{
	/**
	 * Constructor of the UI component.
	 *
	 * @param manager
	 *            Instance of the manager.
	 * @param preferredSize
	 *            Preferred dimension of the component. Can be <code>null</code>.
	 */
	public FormUITab(FormManager manager, Dimension preferredSize)
	{
		super(manager, new JTabbedPane(), preferredSize);
	}

	public IFormUIGroup addGroup(String tabName, Icon icon, String name, int axis, int gap, int hAlign, int vAlign, Dimension preferredSize, boolean scroll)
	{
		// The tab name labels the tab, while name gives the group its own titled border.
		FormUIGroup group = new FormUIGroup(getFormManager(), name, axis, gap, hAlign, vAlign, preferredSize, false, scroll);
		// The container is added so that scroll wrapping shows inside the tab.
		getTabbedPane().addTab(tabName, icon, group.getContainer());
		return group;
	}

	/**
	 * Get the tabbed pane.
	 *
	 * @return The tabbed pane.
	 */
	private JTabbedPane getTabbedPane()
	{
		return (JTabbedPane) super.getComponent();
	}
}
