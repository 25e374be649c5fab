/*
 * Menu action that opens the options window, preselecting the first section registered with
 * OptionsManager when one exists; its enabling condition is fixed at true.
 */
package framework.action.predef;

import framework.Messages;
import framework.action.FActionFactory;
import framework.di.annotations.Action;
import framework.options.OptionsManager;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Mostra la finestra di dialog delle opzioni.
 */
@Action
public class ToolsShowOptionsAction extends MenuAbstractAction
{
	public static ToolsShowOptionsAction instance() {
		return FActionFactory.getAction(ToolsShowOptionsAction.class);
	}

	public ToolsShowOptionsAction()
	{
		// The default label comes from the messages key for this action; the shorter constructors
		// pass a null icon and key stroke down.
		this(Messages.getString("ToolsShowOptionsAction.name")); //$NON-NLS-1$
	}

	public ToolsShowOptionsAction(String name)
	{
		this(name, null);
	}

	public ToolsShowOptionsAction(String name, Icon icon)
	{
		this(name, icon, null);
	}

	public ToolsShowOptionsAction(String name, Icon icon, KeyStroke keyStroke)
	{
		super(name, icon, keyStroke);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Stays null when no section is registered, so showOptions then receives null instead of
		// an id; with sections A and B registered, A's id is passed.
		String id = null;
		if (OptionsManager.getInstance().getSectionCount() > 0) {
			id = OptionsManager.getInstance().getSectionAt(0).getSectionID();
		}
		OptionsManager.getInstance().showOptions(id);
	}

	public boolean getEnablingCondition()
	{
		return true;
	}
}
