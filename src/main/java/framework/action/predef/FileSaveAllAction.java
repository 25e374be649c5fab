/*
 * Implements the File menu's Save All command. Running it calls onSaveAllDocuments on a proxy of
 * the application. The enabling check applies the Save rule to every open document.
 */
package framework.action.predef;

import framework.FApplication;
import framework.FDocument;
import framework.Messages;
import framework.action.FActionFactory;
import framework.di.Injector;
import framework.di.annotations.Action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

@Action
public class FileSaveAllAction extends MenuAbstractAction
{
	public static FileSaveAllAction instance()
	{
		return FActionFactory.getAction(FileSaveAllAction.class);
	}
	
	public FileSaveAllAction()
	{
		// Both the default and the name-only constructor attach saveall.gif; only the two-argument
		// form lets the caller choose the icon.
		super(Messages.getString("FileSaveAllAction.name"), getIcon("saveall.gif"));
	}
	
	public FileSaveAllAction(String name)
	{
		super(name, getIcon("saveall.gif"));
	}
	
	public FileSaveAllAction(String name, Icon icon)
	{
		super(name, icon);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		FApplication app = Injector.createProxy(FApplication.getApplication());
		app.onSaveAllDocuments();
	}
	
	/**
	 * Documents are checked by index from 0 to getDocumentCount minus 1. The first saveable one
	 * that is modified or has no file enables the command. With no documents the loop is skipped
	 * and the result is false.
	 */
	public boolean getEnablingCondition()
	{
		FApplication app = FApplication.getApplication();
		int num = app.getDocumentCount();
		for (int ii = 0; ii < num; ii++)
		{
			FDocument doc = Injector.createProxy(app.getDocument(ii));
			if (doc.isSaveable() && (doc.isModified() || doc.getFile() == null))
				return true;
		}
		return false;
	}
}
