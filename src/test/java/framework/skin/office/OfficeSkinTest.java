/*
 * Paints components under the silver office skin into off-screen images and checks single pixels.
 * It checks that an armed menu item gets the office frame colour at its left edge, and that a
 * selected toggle button paints differently from an unselected one.
 */
package framework.skin.office;

import static org.junit.Assert.*;

import framework.skin.SkinManager;

import java.awt.image.BufferedImage;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class OfficeSkinTest {
	@BeforeClass
	public static void silverSkin() throws Exception {
		SkinManager.getInstance().setSkin("framework.skin.office.SilverSkin");
	}

	/**
	 * Sizes the component to its preferred size and paints it into an RGB image, so no window is
	 * needed.
	 */
	private static BufferedImage paint(JComponent c) {
		c.setSize(c.getPreferredSize());
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		c.paint(img.getGraphics());
		return img;
	}

	@Test
	public void armedMenuItemsGetOfficeFrame() {
		JPopupMenu popup = new JPopupMenu();
		// The frame colour is read from the UIManager key the skin sets.
		int frame = UIManager.getColor("office.menuItemFrameColor").getRGB();
		for (JMenuItem item : new JMenuItem[] { new JMenuItem("Open"), new JCheckBoxMenuItem("Tool bar", true) }) {
			popup.add(item);
			// Left-edge pixel at mid-height: not the frame colour while unarmed, the frame colour
			// once armed, for both a plain item and a check-box item.
			assertNotEquals(frame, paint(item).getRGB(0, item.getHeight() / 2));
			item.getModel().setArmed(true);
			assertEquals(frame, paint(item).getRGB(0, item.getHeight() / 2));
		}
	}

	@Test
	public void selectedToggleButtonLooksSelected() {
		BufferedImage on = paint(new JToggleButton("Bar", true));
		BufferedImage off = paint(new JToggleButton("Bar", false));
		// The pixel at x = 3, mid-height, must differ between the selected and unselected buttons.
		assertNotEquals(off.getRGB(3, on.getHeight() / 2), on.getRGB(3, on.getHeight() / 2));
	}
}
