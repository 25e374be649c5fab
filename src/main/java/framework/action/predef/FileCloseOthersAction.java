/*
 * Implements the File menu's Close Others command. It calls onCloseOtherDocuments on a proxy of
 * the application and is enabled by the open-document count.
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
public class FileCloseOthersAction extends MenuAbstractAction
{
	public static FileCloseOthersAction instance()
	{
		return FActionFactory.getAction(FileCloseOthersAction.class);
	}
	
	public FileCloseOthersAction()
	{
		super(Messages.getString("FileCloseOthersAction.name"));
	}
	
	public FileCloseOthersAction(String name)
	{
		super(name);
	}
	
	public FileCloseOthersAction(String name, Icon icon)
	{
		super(name, icon);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		FApplication app = Injector.createProxy(FApplication.getApplication());
		app.onCloseOtherDocuments();
	}
	
	/**
	 * The threshold is more than one document. With exactly 1 open there is no other document to
	 * close, so it returns false; with 2 it returns true.
	 */
	public boolean getEnablingCondition()
	{
		if (FApplication.getApplication().getDocumentCount() > 1)
			return true;
		return false;
	}
}
