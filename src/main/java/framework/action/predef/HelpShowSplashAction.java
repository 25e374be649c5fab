/*
 * Implements a Help menu command that shows the application's splash screen on demand. The label
 * is the localized message formatted with the application's name, so the constructor needs
 * FApplication.getApplication to be available already. Running it fetches the splash screen from a
 * proxy of the application and shows it over the main frame.
 */
package framework.action.predef;

import framework.FApplication;
import framework.Messages;
import framework.action.FAction;
import framework.action.FActionFactory;
import framework.di.Injector;
import framework.di.annotations.Action;
import framework.ui.SplashScreen;

import java.awt.event.ActionEvent;

@Action
public class HelpShowSplashAction extends FAction
{
	public static HelpShowSplashAction instance()
	{
		return FActionFactory.getAction(HelpShowSplashAction.class);
	}
	
	public HelpShowSplashAction()
	{
		super(Messages.getString("HelpShowSplashAction.name", FApplication.getApplication().getAppName()));
	}
	
	public void actionPerformed(ActionEvent e)
	{
		FApplication app = Injector.createProxy(FApplication.getApplication());
		SplashScreen ss = app.getSplashScreen();
		// Applications without a splash screen return null here, and the command then does
		// nothing.
		if (ss != null)
			ss.showSplash(app.getMainFrame(), true);
	}
}
