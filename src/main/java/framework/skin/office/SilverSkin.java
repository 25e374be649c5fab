/*
 * Silver colour variant of the office skin. Its loadSkin chains to AbstractOfficeSkin for the
 * delegate class names, then fills UIDefaults with a grey palette. Standard keys cover menu text
 * and the menu bar, popup and toolbar backgrounds. "office." keys supply the gradient ends,
 * toolbar line and grip colours, menu highlight colours and collapsible-pane colours read by the
 * office delegates. The values are ColorUIResource instances, so UI code can tell them apart from
 * colours an application set.
 */
package framework.skin.office;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;

public class SilverSkin extends AbstractOfficeSkin {
    public SilverSkin() {
    }

    public static String getID() {
        return "skin.silver";
    }

    public static String getName() {
        return "Silver skin";
    }

    public void loadSkin(UIDefaults def) {
        // Calling the superclass first keeps the registered office delegate classes in place
        // before the palette is added.
        super.loadSkin(def);

        // The shared grey background is used for the skin, the menu bar and the toolbar.
        ColorUIResource bk = new ColorUIResource(224, 223, 227);
        def.put("skin.background", bk);

        def.put("Menu.selectionForeground",
                new ColorUIResource(Color.BLACK));
        def.put("MenuItem.selectionForeground",
                new ColorUIResource(Color.BLACK));
        def.put("CheckBoxMenuItem.selectionForeground",
                new ColorUIResource(Color.BLACK));

        def.put("Menu.foreground",
                new ColorUIResource(Color.BLACK));
        def.put("MenuItem.foreground",
                new ColorUIResource(Color.BLACK));
        def.put("CheckBoxMenuItem.foreground",
                new ColorUIResource(Color.BLACK));

        def.put("MenuBar.background", bk);
        def.put("PopupMenu.background",
                new ColorUIResource(Color.WHITE));
        def.put("ToolBar.background", bk);
        def.put("TaskPane.background", new ColorUIResource(181, 184, 202));

        // The gradient pair runs from a near-white top to a darker lavender grey; menus, dock bar
        // titles and popups all paint with it.
        def.put("office.hiGradientColor",
                new ColorUIResource(243, 244, 250));
        def.put("office.lowGradientColor",
                new ColorUIResource(153, 151, 181));

        def.put("office.toolBarBottomLineColor",
                new ColorUIResource(124, 124, 148));
        def.put("office.toolBarGripColor",
                new ColorUIResource(84, 84, 117));
        def.put("office.toolBarGripShadowColor",
                new ColorUIResource(Color.WHITE));
        // The menu item frame and highlight colours are the same values the other two skins use.
        def.put("office.menuItemFrameColor",
                new ColorUIResource(0, 0, 128));
        def.put("office.menuItemHiColor",
                new ColorUIResource(255, 244, 204));
        def.put("office.menuItemLowColor",
                new ColorUIResource(255, 208, 145));

        // Read by OfficeCollapsiblePaneUI.installColors; unlike the other skins, the title text
        // here is plain black.
        def.put("office.CollapsiblePane.background", new ColorUIResource(240, 241, 245));
        def.put("office.CollapsiblePane.titleBackground", new ColorUIResource(214, 215, 224));
        def.put("office.CollapsiblePane.titleForeground", new ColorUIResource(Color.BLACK));
        def.put("office.CollapsiblePane.titleHiForeground", new ColorUIResource(126, 124, 124));
    }
}
