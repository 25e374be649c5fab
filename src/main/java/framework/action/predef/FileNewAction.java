/*
 * Implements the File menu's New command as a composite action. The main action asks the
 * application's proxy for a new document. The drop-down lists one NewAction per template that asks
 * to appear among the new-document shortcuts, grouped by FDocTemplateGroup. The command is enabled
 * when some registered template is shown in the template selector.
 */
package framework.action.predef;

import framework.FApplication;
import framework.FDocTemplate;
import framework.FDocTemplateGroup;
import framework.Messages;
import framework.action.FActionComposite;
import framework.action.FActionFactory;
import framework.di.Injector;
import framework.di.annotations.Action;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@Action
public class FileNewAction extends FActionComposite
{
	public static FileNewAction instance()
	{
		return FActionFactory.getAction(FileNewAction.class);
	}
	
	public FileNewAction()
	{
		this(Messages.getString("FileNewAction.name"));
	}
	
	public FileNewAction(String name)
	{
		this(name, getIcon("new.gif"));
	}
	
	public FileNewAction(String name, Icon icon)
	{
		this(name, icon, KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
	}
	
	public FileNewAction(String name, Icon icon, KeyStroke accelerator)
	{
		super(name, icon, accelerator);
	}
	
	/**
	 * FileNewAction extends FActionComposite rather than MenuAbstractAction, so it declares its
	 * own getIcon. It still resolves "images/" relative to MenuAbstractAction's class, so it uses
	 * the same image folder as the menu actions.
	 */
	protected static Icon getIcon(String iconName)
	{
		return new ImageIcon(MenuAbstractAction.class.getResource("images/" + iconName));
	}
	
	public void actionPerformed(ActionEvent e)
	{
		FApplication app = Injector.createProxy(FApplication.getApplication());
		app.onNewDocument();
	}
	
	/**
	 * Zero templates return false at once. Otherwise the list is scanned, and the first template
	 * whose UI reports isShownInDocTemplateSelector enables the command. If none does, it is
	 * disabled.
	 */
	public boolean getEnablingCondition()
	{
		FApplication app = FApplication.getApplication();
		if (app.getDocTemplateCount() == 0)
			return false;
		
		// 判断是否存在可以在模板选择器中显示的模板
		for (Iterator iterator = app.getDocTemplateList().iterator(); iterator.hasNext();)
		{
			FDocTemplate dt = (FDocTemplate) iterator.next();
			if (dt.getUI().isShownInDocTemplateSelector())
				return true;
		}
		return false;
	}
	
	/**
	 * Groups are walked in the order getAllGroups returns them, and a null entry marks a
	 * separator. A separator precedes the first shown template of every group after the first, but
	 * only if that group contributes something. For example, groups A with 2 shown templates, B
	 * with none and C with 1 give [A1, A2, null, C1].
	 */
	public javax.swing.Action[] getSubActions()
	{
		List<javax.swing.Action> actions = new ArrayList<javax.swing.Action>();
		FDocTemplateGroup[] groups = FDocTemplateGroup.getAllGroups();
		for (int ii = 0; ii < groups.length; ii++)
		{
			FDocTemplate[] dts = groups[ii].getDocTemplates();
			boolean bInsertSeparator = ((ii > 0) ? true : false);
			for (int jj = 0; jj < dts.length; jj++)
			{
				if (dts[jj].getUI().isShownInNewShortcuts())
				{
					if (bInsertSeparator)
					{
						actions.add(null);
						// Clearing the flag keeps a group's later templates from adding further
						// separators.
						bInsertSeparator = false;
					}
					
					actions.add(new NewAction(dts[jj]));
				}
			}
		}
		return actions.toArray(new javax.swing.Action[actions.size()]);
	}
	
	/**
	 * Each drop-down entry uses the template's name and UI icon for display and creates a document
	 * from that specific template.
	 */
	private class NewAction extends AbstractAction
	{
		private FDocTemplate m_dt;
		
		NewAction(FDocTemplate dt)
		{
			super(dt.getDocTemplateName(), dt.getUI().getIcon());
			m_dt = dt;
		}
		
		public void actionPerformed(ActionEvent e)
		{
			// Unlike the main action, this calls onNewDocument with the template directly on the
			// application rather than through Injector.createProxy.
			FApplication.getApplication().onNewDocument(m_dt);
		}
	}
}
