/*
 * Starts the plug-in application. The constructor passes the plug-in folder. initInstance sets the
 * name and picks the main frame class, createSplash builds the splash screen, and onPostCreate
 * builds the menu bar and docks the undo/redo toolbar on top and the start bar on the left. main
 * exits with status 0 when run returns true and 1 otherwise.
 */
package example;

import framework.action.predef.HelpShowSplashAction;
import framework.action.predef.ToolsShowOptionsAction;
import framework.dockbar.FDockBar;
import framework.exception.ApplicationException;
import framework.plugin.FPluginApplication;
import framework.predefmt.DocumentURToolBar;
import framework.predefmt.EditURMenu;
import framework.predefmt.FileMenu;
import framework.predefmt.ViewDockBarMenu;
import framework.predefmt.WindowMenu;
import framework.tool.FMenu;
import framework.tool.FMenuBar;
import framework.ui.FMDIMainFrameWnd;
import framework.ui.FMainFrameWnd;
import framework.ui.FSDIMainFrameWnd;
import framework.ui.FTabbedMainFrameWnd;
import framework.ui.SplashScreen;
import framework.ui.StartDockBar;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * The example application: the plug-ins under the folder named by the system property
 * "example.plugins" (target/plugins by default) give its document types. The system property
 * "example.frame" chooses the main frame: mdi (the default), sdi or tabbed. The arguments are
 * files to open.
 */
public class ExampleApp extends FPluginApplication {
	/*
	 * Main frames that keep their bounds and maximized state from one run to the next.
	 */
	public static class MDIFrame extends FMDIMainFrameWnd {
		@Override
		protected Rectangle setInitialWinRect(Rectangle defaultRect) {
			// The three frame classes differ only in their base class; each returns null here in
			// place of defaultRect.
			return null;
		}
	}

	public static class SDIFrame extends FSDIMainFrameWnd {
		@Override
		protected Rectangle setInitialWinRect(Rectangle defaultRect) {
			return null;
		}
	}

	public static class TabbedFrame extends FTabbedMainFrameWnd {
		@Override
		protected Rectangle setInitialWinRect(Rectangle defaultRect) {
			return null;
		}
	}

	public ExampleApp() {
		// A relative path such as the default is resolved against the working directory.
		super(System.getProperty("example.plugins", "target/plugins"));
	}

	@Override
	protected boolean initInstance() {
		setAppName("Example");
		// The comparison is exact and case-sensitive: "SDI" or any unknown value gives the MDI
		// frame. Only "sdi" also switches to single-document mode.
		String frame = System.getProperty("example.frame", "mdi");
		if (frame.equals("sdi")) {
			setDocType(SINGLE_DOC);
			setMainFrameClass(SDIFrame.class, "Example");
		} else if (frame.equals("tabbed"))
			setMainFrameClass(TabbedFrame.class, "Example");
		else
			setMainFrameClass(MDIFrame.class, "Example");
		return true;
	}

	@Override
	protected SplashScreen createSplash() {
		// The image name is resolved relative to ExampleApp's package.
		return new SplashScreen(ExampleApp.class.getResource("splash.png"),
				new String[] { "Example" }, Color.BLACK);
	}

	@Override
	protected boolean onPostCreate() {
		FMainFrameWnd frame = getMainFrame();
		FMenuBar menuBar = new FMenuBar();
		menuBar.add(new FileMenu());
		menuBar.add(new EditURMenu());
		menuBar.add(new ViewDockBarMenu());
		menuBar.add(new WindowMenu());
		FMenu tools = new FMenu("Tools");
		tools.add(ToolsShowOptionsAction.instance());
		menuBar.add(tools);
		FMenu help = new FMenu("Help");
		help.add(HelpShowSplashAction.instance());
		menuBar.add(help);
		frame.setStdMenuBar(menuBar);
		new DocumentURToolBar().createDocked(frame, FDockBar.TOP, 0, 0, null);
		new StartDockBar().createDocked(frame, FDockBar.LEFT, 0, 0, null);
		return true;
	}

	public static void main(String[] args) throws ApplicationException {
		// run's boolean result becomes the process exit status.
		System.exit(new ExampleApp().run(args) ? 0 : 1);
	}
}
