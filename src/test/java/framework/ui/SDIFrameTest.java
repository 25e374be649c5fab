/*
 * Runs FrameJobs tests against the example app started in "sdi" mode, where the main container is
 * a JPanel and only one document is open at a time. A new document replaces the old one, the
 * Window menu lists and arranges only that document, and a document whose template has no view
 * class still closes.
 */
package framework.ui;

import static org.junit.Assert.*;

import framework.FDocument;
import framework.action.predef.WindowCascadeAction;
import framework.action.predef.WindowTileAction;
import framework.plugin.FPluginDocTemplate;

import java.awt.Point;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class SDIFrameTest extends FrameJobs {
	@BeforeClass
	public static void startSdi() throws Exception {
		start("sdi");
	}

	Class<?> mainContainerClass() {
		return JPanel.class;
	}

	/**
	 * Finds the internal frame around a document's view, or null if there is none.
	 */
	static JInternalFrame frameOf(FDocument doc) {
		return (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, view(doc));
	}

	@Test
	public void documentsShownReplacedAndClosed() throws Exception {
		// the size is checked at once, before an idle update hides the start bar and widens the desktop
		final FDocument a = edt(() -> {
			FDocument doc = app.newDocument(null, text);
			// For example a 600-pixel desktop gives a frame 280 wide.
			assertEquals(frameOf(doc).getDesktopPane().getWidth() / 3 + 80, frameOf(doc).getWidth());
			return doc;
		});
		edt(() -> {
			assertTrue(view(a).isShowing());
			JInternalFrame frame = frameOf(a);
			assertEquals(a.getDocName(), frame.getTitle());
			// The main frame's title is "Example - " followed by the document name.
			assertEquals("Example - " + a.getDocName(), app.getMainFrame().getTitle());
			return null;
		});
		final FDocument b = newDoc(text);
		edt(() -> {
			// Opening b replaced a, so b is the only document.
			assertEquals(List.of(b), app.getDocumentList());
			assertSame(b, app.getActiveDocument());
			assertTrue(view(b).isShowing());
			return null;
		});
	}

	@Test
	public void windowMenuActsOnTheShownDocument() throws Exception {
		final FDocument a = newDoc(text);
		edt(() -> {
			List<JMenuItem> items = windowList();
			assertEquals(1, items.size());
			assertEquals(a.getDocName(), items.get(0).getText());
			JInternalFrame frame = frameOf(a);
			WindowTileAction.instance().actionPerformed(null);
			// A single frame tiled fills the desktop; cascading moves it to the origin.
			assertEquals(frame.getDesktopPane().getBounds(), frame.getBounds());
			WindowCascadeAction.instance().actionPerformed(null);
			assertEquals(new Point(0, 0), frame.getLocation());
			return null;
		});
	}

	@Test
	public void documentWithoutViewCloses() throws Exception {
		// A template with only a document class, so the document has no view.
		final FDocument doc = newDoc(new FPluginDocTemplate(plugin, text.getDocumentClass()));
		assertTrue(edt(() -> app.closeDocument(doc)));
		assertEquals(0, app.getDocumentCount());
	}
}
