/*
 * Serves as the base for the predefined menu actions. Its constructors pass each combination of
 * name, icon and accelerator straight to FAction. It also provides a shared loader for icons
 * stored beside this class.
 */
package framework.action.predef;

import framework.action.FAction;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public abstract class MenuAbstractAction extends FAction
{
	public MenuAbstractAction()
	{}
	
	public MenuAbstractAction(String name, Icon icon, KeyStroke accelerator)
	{
		super(name, icon, accelerator);
	}
	
	public MenuAbstractAction(String name, Icon icon)
	{
		super(name, icon);
	}
	
	public MenuAbstractAction(String name, KeyStroke accelerator)
	{
		super(name, accelerator);
	}
	
	public MenuAbstractAction(String name)
	{
		super(name);
	}
	
	/**
	 * Builds an ImageIcon from the class-path resource "images/" plus the given name, resolved
	 * relative to this class's package, so "copy.gif" is looked up at images/copy.gif next to
	 * MenuAbstractAction.
	 */
	protected static Icon getIcon(String iconName)
	{
		return new ImageIcon(MenuAbstractAction.class.getResource("images/" + iconName));
	}
}
