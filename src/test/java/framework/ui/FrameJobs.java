/*
 * Tests the example application through its main frame. start records every window the toolkit
 * reports as opened, launches the app, and takes a snapshot of the windows seen so far. The static
 * state it sets up must exist before any test or helper runs. Swing state is read and changed
 * through edt, documents are closed after each test, and the close box ends the run.
 */
package framework.ui;

import static org.junit.Assert.*;

import example.ExampleApp;
import example.ExampleRunner;
import framework.FDocTemplate;
import framework.FDocument;
import framework.dockbar.FDockBar;
import framework.plugin.FPluginDocTemplate;
import framework.plugin.IFeaturePlugin;
import framework.predefmt.DocumentURToolBar;
import framework.predefmt.WindowListMenu;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;

/**
 * The main frame jobs run from the example; each subclass starts it in one frame (a JVM each).
 */
public abstract class FrameJobs {
	static ExampleApp app;
	static FDocTemplate text;
	static IFeaturePlugin plugin;
	/**
	 * Filled by the AWT listener as windows open, so it grows on the event thread.
	 */
	private static final List<Window> opened = new ArrayList<Window>();
	private static List<Window> openedAtStart;

	static void start(String frame) throws Exception {
		System.setProperty("example.frame", frame);
		// The listener is registered before ExampleRunner.start, so the windows opened during
		// startup are caught.
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED)
				opened.add(((WindowEvent) e).getWindow());
		}, AWTEvent.WINDOW_EVENT_MASK);
		app = ExampleRunner.start();
		// The copy is taken on the event thread, the same thread the listener adds on, so startup
		// windows can't change it mid-read.
		openedAtStart = edt(() -> new ArrayList<Window>(opened));
		text = app.getDocTemplateByID("example.text");
		plugin = ((FPluginDocTemplate) text).getPlugin();
	}

	static <T> T edt(Callable<T> c) throws Exception {
		return ExampleRunner.onEdt(c);
	}

	/** Waits until the condition, checked on the event thread, holds (the idle time acts late). */
	static void waitFor(Callable<Boolean> c) throws Exception {
		// This polls up to 100 times at 50 ms, about five seconds in all, then asserts the
		// condition once more so a timeout fails the test.
		for (int ii = 0; ii < 100 && !edt(c); ii++)
			Thread.sleep(50);
		assertTrue(edt(c));
	}

	static FDocument newDoc(FDocTemplate t) throws Exception {
		return edt(() -> app.newDocument(null, t));
	}

	static Component view(FDocument doc) {
		return (Component) doc.getView(0);
	}

	/**
	 * Gives the first dock bar of the main frame that is an instance of type, or null if there is
	 * none.
	 */
	static <T> T bar(Class<T> type) {
		for (FDockBar db : app.getMainFrame().getDockBars())
			if (type.isInstance(db))
				return type.cast(db);
		return null;
	}

	/** Opens Window > Windows as the menu does and gives its items. */
	static List<JMenuItem> windowList() {
		// Index 3 is Window in the menu order that startShowsSplashMainWindowMenusAndBars asserts:
		// File, Edit, Dock Bars, Window.
		JMenu window = app.getMainFrame().getJMenuBar().getMenu(3);
		for (Component c : window.getMenuComponents())
			if (c instanceof WindowListMenu) {
				((WindowListMenu) c).setSelected(true);
				List<JMenuItem> items = new ArrayList<JMenuItem>();
				for (Component i : ((WindowListMenu) c).getMenuComponents())
					items.add((JMenuItem) i);
				((WindowListMenu) c).setSelected(false);
				return items;
			}
		// Null when the Window menu has no WindowListMenu.
		return null;
	}

	/** Closes every document, as File > Close All does; after each test too. */
	@After
	public void closeAll() throws Exception {
		assertTrue(edt(() -> app.closeAllDocuments()));
		// With no documents left, the start dock bar is expected to show again.
		waitFor(() -> bar(StartDockBar.class).isShowing());
	}

	abstract Class<?> mainContainerClass();

	@Test
	public void startShowsSplashMainWindowMenusAndBars() throws Exception {
		// The first window opened at start must be the splash, an undecorated JDialog.
		Window splash = openedAtStart.get(0);
		assertTrue(splash instanceof JDialog && ((JDialog) splash).isUndecorated());
		for (Window w : openedAtStart)
			waitFor(() -> w == app.getMainFrame() || !w.isDisplayable());
		edt(() -> {
			assertTrue(app.getMainFrame().isShowing());
			assertEquals("Example", app.getMainFrame().getTitle());
			JMenuBar menus = app.getMainFrame().getJMenuBar();
			List<String> names = new ArrayList<String>();
			for (int ii = 0; ii < menus.getMenuCount(); ii++)
				names.add(menus.getMenu(ii).getText());
			assertEquals("[File, Edit, Dock Bars, Window, Tools, Help]", names.toString());
			assertTrue(bar(DocumentURToolBar.class).isShowing());
			assertTrue(bar(StartDockBar.class).isShowing());
			assertEquals(mainContainerClass(), app.getMainFrame().getMainContainer().getClass());
			return null;
		});
	}

	@AfterClass
	public static void closeBoxEndsTheProgram() throws Exception {
		// A document is left open so that the close box has to close it too, as the count of 0
		// below checks.
		newDoc(text);
		edt(() -> {
			app.getMainFrame().dispatchEvent(new WindowEvent(app.getMainFrame(), WindowEvent.WINDOW_CLOSING));
			return null;
		});
		assertEquals(0, app.getDocumentCount());
		assertFalse(app.getMainFrame().isDisplayable());
		assertEquals(Boolean.TRUE, ExampleRunner.exit());
	}
}
