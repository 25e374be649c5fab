/*
 * Exercises the dock bars of the example application, which ExampleRunner starts once for the
 * whole class and closes after it. A new tool bar with a drop-down action is floated, docked on
 * each side, hidden and shown again. A bar created hidden is floated, and a synthetic mouse drag
 * pulls the first docked bar off its row. A fresh MDI frame turns a point near its left edge into
 * a docking side. Swing work runs through ExampleRunner.onEdt, which returns the callable's result
 * to the test thread.
 */
package framework.dockbar;

import static org.junit.Assert.*;

import example.ExampleApp;
import example.ExampleRunner;
import framework.action.FActionComposite;
import framework.dockbar.internal.AbstractBarContainer;
import framework.tool.JDropDownButton;
import framework.ui.FMDIMainFrameWnd;
import framework.ui.FMainFrameWnd;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.JMenuItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DockBarTest {
	private static ExampleApp app;
	/**
	 * Shared by every test, but only the drop-down check reads it, and it expects exactly the text
	 * "Two ", so no other logged action may fire before then.
	 */
	private static final StringBuilder log = new StringBuilder();

	@BeforeClass
	public static void start() throws Exception {
		app = ExampleRunner.start();
	}

	@AfterClass
	public static void exit() throws Exception {
		ExampleRunner.exit();
	}

	/**
	 * The returned action appends its name and one space to log, so clicking "Two" leaves "Two ".
	 */
	private static Action logged(final String name) {
		return new AbstractAction(name) {
			public void actionPerformed(ActionEvent e) {
				log.append(name).append(' ');
			}
		};
	}

	/**
	 * Depth-first search for the first showing component of the given type whose text equals text,
	 * or of any text when text is null; a non-null text needs type to be JMenuItem or a subclass,
	 * because the match casts to JMenuItem.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && child.isShowing()
					&& (text == null || text.equals(((JMenuItem) child).getText())))
				return type.cast(child);
			if (child instanceof Container && find((Container) child, type, text) != null)
				return find((Container) child, type, text);
		}
		return null;
	}

	/**
	 * Checks that the bar, its docking location and its container agree on the side, and that the
	 * container is on screen.
	 */
	private static void assertDocked(FDockBar bar, int side) {
		assertFalse(bar.isFloating());
		assertEquals(side, bar.getDockingSide());
		assertEquals(side, bar.getDockBarLocation().getDockSide());
		AbstractBarContainer container = bar.getDockBarContainer();
		assertTrue(container.isShowing());
		// each mouse listener once, as the slice initializes the container once
		Set<Class<?>> kinds = new HashSet<Class<?>>();
		// HashSet.add returns false for a second listener of a class already seen, so any
		// duplicate listener class fails here.
		for (Object l : container.getMouseListeners())
			assertTrue(kinds.add(l.getClass()));
	}

	@Test
	public void toolBarWithDropDownDocksOnEachSideFloatsHidesAndShows() throws Exception {
		ExampleRunner.onEdt(new Callable<Void>() {
			public Void call() throws Exception {
				FMainFrameWnd frame = app.getMainFrame();
				FToolBar bar = new FToolBar("Tools");
				bar.add(new FActionComposite("Pick") {
					public void actionPerformed(ActionEvent e) {
					}

					public Action[] getSubActions() {
						return new Action[] { logged("One"), null, logged("Two") };
					}
				});
				// The bar starts floating in a frame placed at (300, 300), so each dock below
				// begins from a floating state.
				assertTrue(bar.createFloating(frame, new Rectangle(300, 300, 10, 10)));
				assertTrue(bar.isFloating() && bar.getFloatingFrame().isShowing());
				// Runs through every side constant from TOP to RIGHT, which relies on those
				// constants being consecutive integers.
				for (int side = FDockBar.TOP; side <= FDockBar.RIGHT; side++) {
					bar.dockBar(side, 9, 0, null);
					assertDocked(bar, side);
				}
				bar.floatBar();
				assertTrue(bar.isFloating() && bar.getFloatingFrame().isShowing());
				// With no arguments the bar goes back to the side it last left, RIGHT, after the
				// loop.
				bar.dockBar();
				assertDocked(bar, FDockBar.RIGHT);
				bar.hideBar();
				assertFalse(bar.isShowing());
				// A bar hidden while docked comes back docked on the same side.
				bar.showBar();
				assertDocked(bar, FDockBar.RIGHT);

				// pressing the arrow part opens the sub-actions
				JDropDownButton button = find(bar.getJToolBar(), JDropDownButton.class, null);
				// Arming, pressing and then releasing the arrow's own model acts as a click on the
				// arrow rather than on the main button.
				ButtonModel arrow = button.getDropDownButtonModel();
				arrow.setArmed(true);
				arrow.setPressed(true);
				arrow.setPressed(false);
				JMenuItem two = null;
				// The popup may sit in any window, so every window is searched until the item
				// turns up.
				for (Window w : Window.getWindows())
					if (two == null)
						two = find(w, JMenuItem.class, "Two");
				two.doClick();
				assertEquals("Two ", log.toString());

				// The second bar of the main frame: hidden while floating, it comes back floating,
				// and docking returns it to LEFT.
				FDockBar start = frame.getDockBars()[1];
				start.floatBar();
				start.hideBar();
				assertFalse(start.isShowing());
				start.showBar();
				assertTrue(start.isFloating() && start.getFloatingFrame().isShowing());
				start.dockBar();
				assertDocked(start, FDockBar.LEFT);
				return null;
			}
		});
	}

	@Test
	public void barCreatedHiddenFloats() throws Exception {
		assertTrue(ExampleRunner.onEdt(() -> {
			FToolBar bar = new FToolBar("Hidden");
			// The final false creates the bar without showing it; floating it must still put its
			// floating frame on screen.
			bar.createDocked(app.getMainFrame(), FDockBar.TOP, 9, 0, null, false);
			bar.floatBar();
			return bar.isFloating() && bar.getFloatingFrame().isShowing();
		}));
	}

	@Test
	public void draggingAToolBarOffItsRowFloatsItAndLeavesNoMoveCursor() throws Exception {
		final FDockBar standard = app.getMainFrame().getDockBars()[0];
		final AbstractBarContainer container = standard.getDockBarContainer();
		ExampleRunner.onEdt(new Callable<Void>() {
			public Void call() {
				// The press lands at x 1, halfway down the row, and the drag moves 80 pixels
				// straight down, off the row.
				int y = container.getHeight() / 2;
				container.dispatchEvent(new MouseEvent(container, MouseEvent.MOUSE_MOVED, 0, 0, 1, y, 0, false));
				container.dispatchEvent(new MouseEvent(container, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 1, y, 1, false, MouseEvent.BUTTON1));
				container.dispatchEvent(new MouseEvent(container, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 1, y + 80, 0, false));
				return null;
			}
		});
		// The release goes through the Robot from the test thread, so it reaches the real mouse
		// rather than the container alone.
		new Robot().mouseRelease(InputEvent.BUTTON1_DOWN_MASK); // the bar presses again to go on dragging
		assertTrue(ExampleRunner.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				// A hidden glass pane means no move cursor is left over once the bar has floated.
				return standard.isFloating() && !app.getMainFrame().getGlassPane().isVisible();
			}
		}));
	}

	@Test
	public void floatingBarFindsTheEdgesOfAFrameWithNothingDocked() throws Exception {
		assertEquals(Integer.valueOf(FDockBar.LEFT), ExampleRunner.onEdt(new Callable<Integer>() {
			public Integer call() {
				// A new frame with nothing docked, 300 by 200 at (50, 50).
				FMainFrameWnd frame = new FMDIMainFrameWnd();
				frame.setBounds(50, 50, 300, 200);
				frame.setVisible(true);
				try {
					Point edge = frame.getContentPane().getLocationOnScreen();
					// One pixel right of the content pane's left edge and 50 down, which must
					// resolve to LEFT.
					edge.translate(1, 50);
					return frame.getDockingLocationFromPoint(edge).getDockSide();
				} finally {
					// Disposed in finally, so the extra frame closes even when the lookup throws.
					frame.dispose();
				}
			}
		}));
	}
}
