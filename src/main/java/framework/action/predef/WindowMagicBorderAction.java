/*
 * Check action that toggles the magic border flag held statically by FChildFrameWnd and saves the
 * new state in the application preferences, so the checked state follows that static flag.
 */
package framework.action.predef;

import framework.FApplication;
import framework.Messages;
import framework.action.FActionFactory;
import framework.action.FCheckAction;
import framework.di.annotations.Action;
import framework.ui.FChildFrameWnd;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Alterna la visibilita del magic border.
 */
@Action
public class WindowMagicBorderAction extends FCheckAction {

	public static WindowMagicBorderAction instance() {
		return FActionFactory.getAction(WindowMagicBorderAction.class);
	}
	
	public WindowMagicBorderAction() {
		super(Messages.getString("WindowMagicBorderAction.name")); //$NON-NLS-1$
	}
	public WindowMagicBorderAction(String name) {
		super(name);
	}
	public WindowMagicBorderAction(String name, Icon icon) {
		super(name, icon);
	}

	public void actionPerformed(ActionEvent e) {
		// Computed once and used for both the static flag and the saved preference, so the two
		// stay equal; if the border was on, both become false.
		boolean bMagicBorder = !FChildFrameWnd.hasMagicBorder();
		FChildFrameWnd.setMagicBorder(bMagicBorder);
        
        FApplication.getApplication().getPreferences()
        		.node(FApplication.GS_SECTION).putBoolean(FApplication.MAGIC_BORDER_KEY, bMagicBorder);
	}

	public boolean getCheckingCondition() {
		return FChildFrameWnd.hasMagicBorder();
	}
}
