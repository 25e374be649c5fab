package framework.form.internal;

import framework.form.FormManager;
import framework.form.IFormUIComponent;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Special implementation of an {@link IFormUIComponent}.
 *
 * <p> The Object holds the component as well as helper methods to
 * aid inheriting classes.
 *
 */
public class FormUIComponent implements IFormUIComponent
{
	/** Manager owning the component. */
	private FormManager m_formManager;

	/** Component in the form. */
	private Component m_component;

	/**
	 * Constructor of the ui component.
	 *
	 * @param manager Instance of the form manager.
	 * @param c Component used.
	 * @param preferredSize Preferred dimension of the component. Can be <code>null</code>.
	 */
	public FormUIComponent(FormManager manager, Component c, Dimension preferredSize)
	{
		m_formManager = manager;
		m_component = c;
		setPreferredSize(c, preferredSize);
	}

	/**
	 * Get the instance of the form manager.
	 *
	 * @return The instance of the form manager.
	 */
	protected FormManager getFormManager()
	{
		return m_formManager;
	}

	/**
	 * Get the UI component.
	 *
	 * @return The UI component.
	 */
	public Component getComponent()
	{
		return m_component;
	}

	/**
	 * Convert the form builder's title position to the titled component placement.
	 *
	 * @param align
	 *            Alignment to convert.
	 * @return The titled component placement. The default is 3.
	 */
	protected int convertToTitledComponentPlacement(int align)
	{
		// Maps the builder's title positions TOP, BOTTOM and RIGHT to placements 0, 1 and 2; any
		// other value, including LEFT, gives 3.
		switch (align)
		{
			case TOP:
				return 0;
			case BOTTOM:
				return 1;
			case RIGHT:
				return 2;
			default:
				return 3;
		}
	}

	/**
	 * Set the preferred size for the component.
	 *
	 * @param c
	 *            Component to modify.
	 * @param preferredSize
	 *            Dimension to set on the component. May be <code>null</code>.
	 */
	protected void setPreferredSize(Component c, Dimension preferredSize)
	{
		if (preferredSize == null)
			return;

		// Components that are not JComponent keep their size; the hint is ignored.
		if (c instanceof JComponent)
		{
			// A negative width or height keeps the component's current preferred value on that
			// axis; for example (-1, 40) changes only the height.
			int width = preferredSize.width >= 0 ? preferredSize.width : c.getPreferredSize().width;
			int height = preferredSize.height >= 0 ? preferredSize.height : c.getPreferredSize().height;
			((JComponent) c).setPreferredSize(new Dimension(width, height));
		}
	}
}
