/*
 * Implements the File menu's Save command with save.gif and Ctrl+S. Running it calls
 * onSaveDocument on the application's proxy. It is enabled from the active document's own state,
 * read through that document's proxy.
 */
package framework.action.predef;

import framework.FApplication;
import framework.FDocument;
import framework.Messages;
import framework.action.FActionFactory;
import framework.di.Injector;
import framework.di.annotations.Action;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

@Action
public class FileSaveAction extends MenuAbstractAction
{
	public static FileSaveAction instance()
	{
		return FActionFactory.getAction(FileSaveAction.class);
	}
	
	public FileSaveAction()
	{
		this(Messages.getString("FileSaveAction.name"));
	}
	
	public FileSaveAction(String name)
	{
		this(name, getIcon("save.gif"));
	}
	
	public FileSaveAction(String name, Icon icon)
	{
		this(name, icon, KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
	}
	
	public FileSaveAction(String name, Icon icon, KeyStroke accelerator)
	{
		super(name, icon, accelerator);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		FApplication app = Injector.createProxy(FApplication.getApplication());
		app.onSaveDocument();
	}
	
	/**
	 * Enabled when the active document is saveable and either modified or not yet tied to a file.
	 * A new document with no file therefore enables Save even before any edit, while an unmodified
	 * document that already has a file does not.
	 */
	public boolean getEnablingCondition()
	{
		FApplication app = FApplication.getApplication();
		FDocument doc = app.getActiveDocument();
		if (doc != null)
		{
			FDocument proxy = Injector.createProxy(doc);
			if (proxy.isSaveable() && (proxy.isModified() || proxy.getFile() == null))
				return true;
			return false;
		}
		return false;
	}
}
