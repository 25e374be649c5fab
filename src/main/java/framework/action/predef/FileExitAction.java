package framework.action.predef;

import framework.FApplication;
import framework.Messages;
import framework.action.FActionFactory;
import framework.di.annotations.Action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * File > Exit action. It defines no enabling condition of its own, so it inherits the default from
 * FAction.
 */
@Action
public class FileExitAction extends MenuAbstractAction
{
	public static FileExitAction instance()
	{
		return FActionFactory.getAction(FileExitAction.class);
	}
	
	public FileExitAction()
	{
		super(Messages.getString("FileExitAction.name"));
	}
	
	public FileExitAction(String name)
	{
		super(name);
	}
	
	public FileExitAction(String name, Icon icon)
	{
		super(name, icon);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// exitApp is final, so a proxy would run it on its own blank copy: it is called on the
		// application itself, as the main frame's close box does.
		FApplication.getApplication().exitApp();
	}
}
