/*
 * Runs FrameJobs tests against the example app started in "mdi" mode, where documents open as
 * internal frames on a desktop pane inside a MultipleDocViewUIContainer. The tests cover
 * activation and closing, action updates after the manager stops and restarts, the Window menu's
 * arranging and listing, a document in its own child frame class, swapping in a document's menu
 * bar, and restoring main frame bounds from preferences. Helpers such as newDoc, edt, waitFor,
 * view, windowList and closeAll come from FrameJobs; edt runs a lambda on the event thread and
 * returns its result.
 */
package framework.ui;

import static org.junit.Assert.*;

import framework.FActionManager;
import framework.FDocument;
import framework.IView;
import framework.action.predef.WindowCascadeAction;
import framework.action.predef.WindowMagicBorderAction;
import framework.action.predef.WindowTileAction;
import framework.action.predef.WindowTileHorzAction;
import framework.action.predef.WindowTileVertAction;
import framework.plugin.FPluginDocTemplate;
import framework.tool.FMenuBar;
import framework.util.FUtil;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.prefs.Preferences;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class MDIFrameTest extends FrameJobs {
	/** A child frame class of a user's, told when it has been created. */
	public static class PostCreateFrame extends FChildFrameWnd {
		/**
		 * Counts onPostCreate calls over all instances; the test expects 1, so only one such frame
		 * may be created in a run.
		 */
		static int created;

		public PostCreateFrame() {
		}

		protected void onPostCreate() {
			created++;
		}
	}

	@BeforeClass
	public static void startMdi() throws Exception {
		start("mdi");
	}

	Class<?> mainContainerClass() {
		return MultipleDocViewUIContainer.class;
	}

	@Test
	public void documentsShownActivatedSwitchedAndClosed() throws Exception {
		// The last document opened becomes the active one.
		final FDocument a = newDoc(text), b = newDoc(text), c = newDoc(text);
		edt(() -> {
			assertSame(c, app.getActiveDocument());
			assertTrue(view(a).isShowing() && view(b).isShowing() && view(c).isShowing());
			assertTrue(app.activateDocument(a));
			assertSame(a, app.getActiveDocument());
			assertTrue(app.closeDocument(a));
			assertEquals(2, app.getDocumentCount());
			// Either of the two left may take over once a is closed.
			assertTrue(app.getActiveDocument() == b || app.getActiveDocument() == c);
			assertTrue(app.closeDocument(b) && app.closeDocument(c));
			assertNull(app.getActiveDocument());
			return null;
		});
		// Polls rather than asserting, as the start bar reappears only after later updates once no
		// document is left.
		waitFor(() -> bar(StartDockBar.class).isShowing());
	}

	@Test
	public void actionUpdatesGoOnAfterTheManagerStopsWithAnUpdateQueued() throws Exception {
		FActionManager manager = app.getActionManager();
		AtomicInteger idles = new AtomicInteger();
		edt(() -> {
			manager.addActionManagerListener(idles::incrementAndGet);
			// the event queues an update, and the manager stops before it runs
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ComponentEvent(new JLabel(), ComponentEvent.COMPONENT_MOVED));
			// Queued behind the posted event, so the manager stops with an update still pending.
			SwingUtilities.invokeLater(manager::stop);
			return null;
		});
		// Records the count just after restarting and posting another event; waitFor then passes
		// only once a later idle notification arrives, showing updates resume.
		int started = edt(() -> {
			manager.start();
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ComponentEvent(new JLabel(), ComponentEvent.COMPONENT_MOVED));
			return idles.get();
		});
		waitFor(() -> idles.get() > started);
	}

	@Test
	public void windowMenuArrangesAndListsChildFrames() throws Exception {
		final FDocument a = newDoc(text), b = newDoc(text), c = newDoc(text);
		edt(() -> {
			JDesktopPane desk = (JDesktopPane) app.getMainFrame().getMainContainer();
			int w = desk.getWidth(), h = desk.getHeight();
			// Cascading steps each frame by (60, 45), so the third sits at (120, 90).
			JInternalFrame[] frames = FUtil.getVisibleJInternalFrames(desk);
			WindowCascadeAction.instance().actionPerformed(null);
			for (int ii = 0; ii < 3; ii++)
				assertEquals(new Point(60 * ii, 45 * ii), frames[ii].getLocation());
			WindowTileAction.instance().actionPerformed(null);
			// With three frames, tiling stacks the first two in the left half and gives the third
			// the full-height right half.
			assertEquals(new Rectangle(0, h / 2, w / 2, h / 2), frames[1].getBounds());
			assertEquals(new Rectangle(w / 2, 0, w / 2, h), frames[2].getBounds());
			WindowTileHorzAction.instance().actionPerformed(null);
			// Horizontal tiling gives three full-width bands, so the third starts at h / 3 * 2,
			// for example 400 when h is 600.
			assertEquals(new Rectangle(0, h / 3 * 2, w, h / 3), frames[2].getBounds());
			WindowTileVertAction.instance().actionPerformed(null);
			assertEquals(new Rectangle(w / 3 * 2, 0, w / 3, h), frames[2].getBounds());

			List<String> titles = new ArrayList<String>();
			for (JMenuItem item : windowList())
				titles.add(item.getText());
			// The Window menu lists the newest document first, so index 2 is a.
			assertEquals(List.of(c.getDocName(), b.getDocName(), a.getDocName()), titles);
			windowList().get(2).doClick();
			assertSame(a, app.getActiveDocument());

			WindowMagicBorderAction.instance().actionPerformed(null);
			// With magic borders on, a drag to (w / 3 * 2 + 5, 7) is pulled to y 0 and left of the
			// requested x.
			desk.getDesktopManager().dragFrame(frames[2], w / 3 * 2 + 5, 7);
			assertEquals(0, frames[2].getY());
			assertTrue(frames[2].getX() < w / 3 * 2 + 5);
			WindowMagicBorderAction.instance().actionPerformed(null);
			return null;
		});
	}

	@Test
	public void documentInItsOwnChildFrame() throws Exception {
		final FPluginDocTemplate own = new FPluginDocTemplate(plugin, text.getDocumentClass(), IDocViewDescriptor.MULTIPLE_VIEW_TYPE);
		final FDocument other = newDoc(text);
		edt(() -> {
			FDocument doc = app.newDocument(null, own);
			// The factory puts the view inside a PostCreateFrame, found again as the view's
			// ancestor.
			IView view = app.createNewView(doc, new DefaultViewFactory(PostCreateFrame.class, text.getViewClass(), null));
			JInternalFrame frame = (JInternalFrame) SwingUtilities.getAncestorOfClass(PostCreateFrame.class, (Component) view);
			assertEquals(1, PostCreateFrame.created);
			// The new frame is a third of the desktop plus 80 wide, for example 380 on a 900-pixel
			// desktop.
			assertEquals(frame.getDesktopPane().getWidth() / 3 + 80, frame.getWidth());
			assertTrue(app.activateDocument(other));
			assertTrue(app.activateDocument(doc));
			assertSame(doc, app.getActiveDocument());
			assertTrue(app.activateView(view));
			return null;
		});
	}

	@Test
	public void documentMenuBarIsSwappedIn() throws Exception {
		FPluginDocTemplate own = new FPluginDocTemplate(plugin, text.getDocumentClass(), FChildFrameWnd.class, text.getViewClass());
		final FMenuBar docBar = new FMenuBar(), stdBar = (FMenuBar) app.getMainFrame().getJMenuBar();
		own.setMenuBar(docBar);
		final List<String> events = new ArrayList<String>();
		// Each listener records its bar's activation; the expected order is standard off, document
		// on, document off, standard on.
		docBar.addMenuBarListener(e -> events.add("doc " + e.isActivated()));
		stdBar.addMenuBarListener(e -> events.add("std " + e.isActivated()));
		newDoc(own);
		// Polled, as the bar is swapped only after the new document is activated.
		waitFor(() -> app.getMainFrame().getJMenuBar() == docBar);
		closeAll();
		waitFor(() -> app.getMainFrame().getJMenuBar() == stdBar);
		assertEquals("[std false, doc true, doc false, std true]", events.toString());
	}

	@Test
	public void boundsBackAfterRestart() throws Exception {
		final Preferences prefs = app.getPreferences().node("framework settings");
		prefs.putBoolean("maximize mainframe", false);
		// Bounds are stored as "x,y,width,height".
		prefs.put("mainframe rect", "10,20,500,400");
		final FMainFrameWnd frame = edt(() -> {
			// Returning null here leaves the bounds to the stored preferences, which the first
			// assertion checks.
			FMainFrameWnd f = new FMDIMainFrameWnd() {
				protected Rectangle setInitialWinRect(Rectangle defaultRect) {
					return null;
				}
			};
			f.create();
			return f;
		});
		edt(() -> {
			assertEquals(new Rectangle(10, 20, 500, 400), frame.getBounds());
			// Saved after dispose, yet the new bounds and the non-maximized state are still
			// written.
			frame.dispose();
			frame.setBounds(30, 40, 600, 450);
			frame.saveMainframeStatus();
			return null;
		});
		assertEquals("30,40,600,450", prefs.get("mainframe rect", null));
		assertFalse(prefs.getBoolean("maximize mainframe", true));
	}
}
