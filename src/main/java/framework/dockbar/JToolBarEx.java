/*
 * A JToolBar that can show text beside its action buttons and turns FActionComposite actions into
 * drop-down buttons. add(Action) sends composites to ToolBarDropDown and other actions to the
 * JToolBar default, which builds buttons through createActionComponent. Every added component then
 * passes through add(Component), which gives iconless buttons a blank icon. The show-text flag is
 * read only while a button is being built, so it must be set before actions are added.
 */
package framework.dockbar;

import framework.action.FAction;
import framework.action.FActionComposite;
import framework.tool.FPopupMenu;
import framework.tool.JDropDownButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * JToolBar 扩展类,支持显示动作文字和带下拉菜单的动作
 * 
 */
public class JToolBarEx extends JToolBar
{

	/**
	 * Buttons already on the toolbar keep the setting they were built with.
	 */
	private boolean m_bShowActionText = false;

	public JToolBarEx()
	{
		super();
	}

	public JToolBarEx(int orientation)
	{
		super(orientation);
	}

	public JToolBarEx(String name, int orientation)
	{
		super(name, orientation);
	}

	public JToolBarEx(String name)
	{
		super(name);
	}

	/**
	 * 设置是否显示按钮的Text属性
	 * @param showActionText
	 */
	public void setShowActionText(boolean showActionText)
	{
		m_bShowActionText = showActionText;
	}

	/**
	 * 是否显示按钮的Text属性
	 * @return
	 */
	public boolean isShowingActionText()
	{
		return m_bShowActionText;
	}

	protected JButton createActionComponent(Action a)
	{
		// FAction instances configure the new button. If text is to be shown, the "hideActionText"
		// property is cleared, and the text goes to the right of the icon, centered vertically.
		JButton but = super.createActionComponent(a);
		if (a instanceof FAction)
		{
			((FAction) a).configureForAction(but);
		}
		if (m_bShowActionText)
		{
			but.putClientProperty("hideActionText", Boolean.FALSE);
			but.setHorizontalTextPosition(SwingConstants.RIGHT);
			but.setVerticalTextPosition(SwingConstants.CENTER);
		}
		return but;
	}

	public JButton add(Action a)
	{
		if (a instanceof FActionComposite)
		{
			// Composites skip createActionComponent, so they get neither FAction configuration nor
			// the text setting; ToolBarDropDown handles its own label.
			return addActionComposite((FActionComposite) a);
		}
		return super.add(a);
	}

	/**
	 * 添加一个带下拉菜单的按钮
	 * @param a
	 * @return
	 */
	private JButton addActionComposite(FActionComposite a)
	{
		ToolBarDropDown b = new ToolBarDropDown(this, a);
		add(b);
		return b;
	}

	/**
	 * Zero width and 16 pixels high, so a text-only button gets a 16-pixel icon height without any
	 * extra width.
	 */
	private static final Icon emptyIcon = new Icon()
	{
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y)
		{

		}

		@Override
		public int getIconWidth()
		{
			return 0;
		}

		@Override
		public int getIconHeight()
		{
			return 16;
		}
	};

	@Override
	public Component add(Component comp)
	{
		if (comp instanceof AbstractButton && ((AbstractButton) comp).getIcon() == null)
		{
			((AbstractButton) comp).setIcon(emptyIcon);
			((AbstractButton) comp).setVerticalTextPosition(SwingConstants.CENTER);
		}
		return super.add(comp);
	}

	/**
	 * 带下拉菜单的按钮
	 *
	 */
	private static class ToolBarDropDown extends JDropDownButton
	{
		private FActionComposite m_ac;

		public ToolBarDropDown(JToolBarEx toolbar, FActionComposite a)
		{
			super(a);
			// The label is cleared when the composite has an icon and the toolbar is not showing
			// text.
			if (a.getIcon() != null && !toolbar.isShowingActionText())
			{
				setText("");
			}
			setToolTipText(a.getToolTipText());
			m_ac = a;
			// Keeps the drop-down arrow's enabled state in step with the composite's
			// "dropdownenabled" property; the new value is cast to Boolean.
			a.addPropertyChangeListener(new PropertyChangeListener()
			{
				public void propertyChange(PropertyChangeEvent evt)
				{
					if ("dropdownenabled".equals(evt.getPropertyName()))
					{
						setDropDownButtonEnabled(((Boolean) evt.getNewValue())
						        .booleanValue());
					}
				}
			});
			setEnabled(a.isEnabled());
			setDropDownButtonEnabled(a.isDropDownEnabled());
		}

		protected JPopupMenu createPopupMenu()
		{
			// Built from the composite's current sub-actions on each call. A null or empty array
			// gives no menu, and each null entry becomes a separator.
			Action[] actions = m_ac.getSubActions();
			if (actions == null || actions.length <= 0)
			{
				return null;
			}
			FPopupMenu menu = new FPopupMenu();
			menu.setBorder(BorderFactory.createLineBorder(Color.GRAY));
			for (int ii = 0; ii < actions.length; ii++)
			{
				if (actions[ii] == null)
				{
					menu.addSeparator();
				}
				else
				{
					menu.add(actions[ii]);
				}
			}
			return menu;
		}
	}
}
