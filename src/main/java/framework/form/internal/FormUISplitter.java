package framework.form.internal;

import framework.form.FormManager;
import framework.form.IFormUIGroup;
import framework.form.IFormUISplitter;

import java.awt.Dimension;

import javax.swing.JSplitPane;

/**
 * Special implementation of an {@link IFormUISplitter}.
 *
 * <p> The Object holds the split pane as well as helper
 * methods to aid inheriting classes.
 *
 */
public class FormUISplitter extends FormUIComponent implements IFormUISplitter
{
	/**
	 * Constructor of the UI component.
	 *
	 * @param manager
	 *            Instance of the manager.
	 * @param preferredSize
	 *            Preferred dimension of the component. Can be <code>null</code>.
	 * @param orientation
	 *            Orientation of the splitter.
	 */
	public FormUISplitter(FormManager manager, Dimension preferredSize, int orientation)
	{
		super(manager, new JSplitPane(orientation), preferredSize);
	}

	public IFormUIGroup getLeftGroup(String name, int axis, int gap, int hAlign, int vAlign, Dimension preferredSize, boolean scroll)
	{
		// The name is not used; the group is always made without a title border or parent
		// alignment.
		FormUIGroup group = new FormUIGroup(getFormManager(), null, axis, gap, hAlign, vAlign, preferredSize, false, scroll);
		getSplitPane().setLeftComponent(group.getContainer());
		return group;
	}

	public IFormUIGroup getRightGroup(String name, int axis, int gap, int hAlign, int vAlign, Dimension preferredSize, boolean scroll)
	{
		// As for the left group, name is not used.
		FormUIGroup group = new FormUIGroup(getFormManager(), null, axis, gap, hAlign, vAlign, preferredSize, false, scroll);
		getSplitPane().setRightComponent(group.getContainer());
		return group;
	}

	/**
	 * Get the split pane.
	 *
	 * @return The split pane.
	 */
	private JSplitPane getSplitPane()
	{
		return (JSplitPane) super.getComponent();
	}
}
