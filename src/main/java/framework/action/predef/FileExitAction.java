package framework.action.predef;

import framework.FApplication;
import framework.Messages;
import framework.action.FActionFactory;
import framework.di.Injector;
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
		return (FileExitAction) FActionFactory.getAction(FileExitAction.class);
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
		FApplication app = (FApplication) Injector.createProxy(FApplication.getApplication());
		// Exit is delegated to the proxied application.
		app.exitApp();
	}
}
