/*
 * Blue colour variant of the office skin. After the shared delegate names are registered, it
 * writes its palette into UIDefaults, both under standard Swing keys and under "office." keys that
 * the office delegates read through UIManager. Every colour is a ColorUIResource, so
 * OfficeCollapsiblePaneUI's installColors may replace it, but it leaves colours that an
 * application set itself. getID and getName are static identifiers for this skin.
 */
package framework.skin.office;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;

public class BlueSkin extends AbstractOfficeSkin {
    public BlueSkin() {
    }

    public static String getID() {
        return "skin.blue";
    }

    public static String getName() {
        return "Blue skin";
    }

    public void loadSkin(UIDefaults def) {
        // The shared UI class names must be registered before the colours, as the superclass call
        // does here.
        super.loadSkin(def);

        // A single instance is shared by skin.background, MenuBar.background and
        // ToolBar.background, so those three always match.
        ColorUIResource bk = new ColorUIResource(192, 218, 249);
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
        def.put("TaskPane.background", new ColorUIResource(102, 123, 216));

        // The hi/low pair drives the dock bar title gradient, the popup icon column and the
        // pressed-menu gradient.
        def.put("office.hiGradientColor",
                new ColorUIResource(221, 236, 254));
        def.put("office.lowGradientColor",
                new ColorUIResource(129, 169, 226));

        def.put("office.toolBarBottomLineColor",
                new ColorUIResource(59, 97, 156));
        def.put("office.toolBarGripColor",
                new ColorUIResource(39, 65, 118));
        def.put("office.toolBarGripShadowColor",
                new ColorUIResource(Color.WHITE));
        // This frame colour outlines a menu highlighted by OfficeMenuUI, whether it is pressed or
        // rolled over.
        def.put("office.menuItemFrameColor",
                new ColorUIResource(0, 0, 128));
        def.put("office.menuItemHiColor",
                new ColorUIResource(255, 244, 204));
        def.put("office.menuItemLowColor",
                new ColorUIResource(255, 208, 145));

        // OfficeCollapsiblePaneUI.installColors reads these four keys, as body colour, title
        // background, title text and rollover title text.
        def.put("office.CollapsiblePane.background", new ColorUIResource(214, 223, 247));
        def.put("office.CollapsiblePane.titleBackground", new ColorUIResource(198, 211, 247));
        def.put("office.CollapsiblePane.titleForeground", new ColorUIResource(33, 93, 198));
        def.put("office.CollapsiblePane.titleHiForeground", new ColorUIResource(66, 142, 255));
    }
}
