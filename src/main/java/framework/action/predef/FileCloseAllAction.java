/*
 * Implements the File menu's Close All command. It forwards to onCloseAllDocuments on the
 * application's proxy and is enabled whenever at least one document is open. Unlike Close, it
 * tests the document count rather than an active document.
 */
package framework.action.predef;

import framework.FApplication;
import framework.Messages;
import framework.action.FActionFactory;
import framework.di.Injector;
import framework.di.annotations.Action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

@Action
public class FileCloseAllAction extends MenuAbstractAction
{
	public static FileCloseAllAction instance()
	{
		return FActionFactory.getAction(FileCloseAllAction.class);
	}
	
	public FileCloseAllAction()
	{
		super(Messages.getString("FileCloseAllAction.name"));
	}
	
	public FileCloseAllAction(String name)
	{
		super(name);
	}
	
	public FileCloseAllAction(String name, Icon icon)
	{
		super(name, icon);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		FApplication app = Injector.createProxy(FApplication.getApplication());
		app.onCloseAllDocuments();
	}
	
	/**
	 * A count of 0 disables the command; a count of 1 or more enables it.
	 */
	public boolean getEnablingCondition()
	{
		if (FApplication.getApplication().getDocumentCount() > 0)
			return true;
		return false;
	}
}
