/*
 * Switches skins in an order that covers office-to-office, office-to-default and default-to-office
 * changes. After each switch it checks the UI delegates that new components and an existing task
 * pane receive. It then installs Nimbus and checks that the skin follows the new look and feel.
 */
package framework.skin;

import static org.junit.Assert.*;

import framework.tool.JCollapsiblePane;
import framework.tool.JDatePicker;
import framework.tool.JDropDownButton;
import framework.tool.JTaskPane;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import org.junit.Test;

public class SkinManagerTest {
	/**
	 * Names a component's UI delegate by its simple class name, which is what the expectations
	 * compare.
	 */
	private static String ui(JComponent c) {
		return c.getUI().getClass().getSimpleName();
	}

	@Test
	public void eachSkinCanFollowAnyOther() throws Exception {
		JTaskPane taskPane = null;
		// "Default skin" appears twice, and office skins follow one another, so every kind of
		// switch is made at least once.
		String[] order = { "Silver skin", "Blue skin", "Default skin", "Olive skin", "Default skin" };
		for (String name : order) {
			String skin = null;
			// Finds the skin's class name by its display name; if no name matches, skin stays null
			// and that is what is passed on.
			for (ISkinInfo info : SkinManager.getInstance().getSkinInfos())
				if (info.getSkinName().equals(name))
					skin = info.getSkinClassName();
			SkinManager.getInstance().setSkin(skin);
			// The task pane is built once, under the first skin, and then updateComponentTreeUI
			// re-applies delegates each round, checking an existing component rather than a fresh
			// one.
			if (taskPane == null) {
				taskPane = new JTaskPane();
				taskPane.addCollapsiblePane(new JCollapsiblePane("Open", new JLabel("file")));
			}
			SwingUtilities.updateComponentTreeUI(taskPane);
			// Every skin but Default uses the office delegates; Default gives the Metal or Basic
			// ones.
			boolean office = !name.equals("Default skin");
			assertEquals(office ? "OfficeToolBarButtonUIDecorator" : "MetalButtonUI", ui(new JButton("b")));
			assertEquals(office ? "OfficeToolBarButtonUIDecorator" : "MetalToggleButtonUI", ui(new JToggleButton("t")));
			assertEquals(office ? "OfficeMenuItemUI" : "BasicMenuItemUI", ui(new JMenuItem("m")));
			assertEquals(office ? "OfficeCollapsiblePaneUI" : "DefaultCollapsiblePaneUI", ui((JComponent) taskPane.getComponent(0)));
			assertEquals(UIManager.getColor("TaskPane.background"), taskPane.getBackground());
			// The date picker and drop-down button keep their default delegates under every skin.
			assertEquals("DefaultDatePickerUI", ui(new JDatePicker()));
			assertEquals("DefaultDropDownButtonUI", ui(new JDropDownButton("d")));
		}
		// a new look and feel gets the skin too, over its own colours
		UIManager.setLookAndFeel(new NimbusLookAndFeel());
		// After Nimbus is installed, the skin's background key follows Nimbus's own panel colour.
		assertEquals(UIManager.getColor("Panel.background"), UIManager.getColor("skin.background"));
		assertEquals("DefaultDatePickerUI", ui(new JDatePicker()));
		// and skins still replace one another on it
		SkinManager.getInstance().setSkin("framework.skin.office.OliveSkin");
		SkinManager.getInstance().setSkin("framework.skin.office.SilverSkin");
		assertEquals("OfficeToolBarButtonUIDecorator", ui(new JButton("b")));
		SkinManager.getInstance().setSkin(SkinManager.getInstance().getDefaultSkinClassName());
		// Returning to the default skin on Nimbus gives the Synth delegate of the look and feel
		// itself.
		assertEquals("SynthButtonUI", ui(new JButton("b")));
	}
}
