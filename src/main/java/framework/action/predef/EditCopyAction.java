/*
 * Implements the Edit menu's Copy command. The constructors chain from a localized name to the
 * copy.gif icon and the Ctrl+C accelerator. actionPerformed asks the active document to copy.
 * getEnablingCondition enables the command when that document implements ICutCopyPaste and answers
 * canCopy. Both methods reach the document through Injector.createProxy rather than calling it
 * directly.
 */
package framework.action.predef;

import framework.FApplication;
import framework.FDocument;
import framework.Messages;
import framework.action.FActionFactory;
import framework.ccp.ICutCopyPaste;
import framework.di.Injector;
import framework.di.annotations.Action;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

@Action
public class EditCopyAction extends MenuAbstractAction
{
	public static EditCopyAction instance()
	{
		return FActionFactory.getAction(EditCopyAction.class);
	}
	
	/**
	 * Each shorter constructor fills in one default and delegates, so every path ends at the
	 * three-argument form that hands name, icon and accelerator to the superclass.
	 */
	public EditCopyAction()
	{
		this(Messages.getString("EditCopyAction.name"));
	}
	
	public EditCopyAction(String name)
	{
		this(name, getIcon("copy.gif"));
	}
	
	public EditCopyAction(String name, Icon icon)
	{
		this(name, icon, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
	}
	
	public EditCopyAction(String name, Icon icon, KeyStroke accelerator)
	{
		super(name, icon, accelerator);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		FApplication theApp = FApplication.getApplication();
		FDocument doc = theApp.getActiveDocument();
		if (doc != null && doc instanceof ICutCopyPaste)
			((ICutCopyPaste) Injector.createProxy(doc)).copy();
	}
	
	public boolean getEnablingCondition()
	{
		FApplication theApp = FApplication.getApplication();
		FDocument doc = theApp.getActiveDocument();
		if (doc == null || !(doc instanceof ICutCopyPaste)
				|| !((ICutCopyPaste) Injector.createProxy(doc)).canCopy())
		{
			return false;
		}
		return true;
	}
}
