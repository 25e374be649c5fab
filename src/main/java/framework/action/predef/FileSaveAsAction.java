/*
 * Implements the File menu's Save As command. Running it calls onSaveDocumentAs on the
 * application's proxy. It is enabled whenever the active document's proxy reports isSaveable.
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
public class FileSaveAsAction extends MenuAbstractAction
{
	public static FileSaveAsAction instance()
	{
		return FActionFactory.getAction(FileSaveAsAction.class);
	}
	
	public FileSaveAsAction()
	{
		super(Messages.getString("FileSaveAsAction.name"));
	}
	
	public FileSaveAsAction(String name)
	{
		super(name);
	}
	
	public FileSaveAsAction(String name, Icon icon)
	{
		super(name, icon);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		FApplication app = Injector.createProxy(FApplication.getApplication());
		app.onSaveDocumentAs();
	}
	
	/**
	 * Unlike Save, this ignores the modified flag and the file: an unmodified document that
	 * already has a file still enables Save As, as long as it is saveable.
	 */
	public boolean getEnablingCondition()
	{
		FApplication app = FApplication.getApplication();
		FDocument doc = app.getActiveDocument();
		if (doc != null && Injector.createProxy(doc).isSaveable())
			return true;
		return false;
	}
}
