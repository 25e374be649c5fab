/*
 * Olive colour variant of the office skin. It first lets AbstractOfficeSkin register the office
 * delegate classes, then stores its palette in the given UIDefaults. The standard menu, menu bar
 * and toolbar keys get black text and a shared olive background. Custom "office." keys carry the
 * gradient, grip, menu-highlight and collapsible-pane colours that the office delegates look up
 * through UIManager. getID and getName statically identify the skin.
 */
package framework.skin.office;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;

public class OliveSkin extends AbstractOfficeSkin {
    public OliveSkin() {
    }

    public static String getID() {
        return "skin.olive";
    }

    public static String getName() {
        return "Olive skin";
    }

    public void loadSkin(UIDefaults def) {
        // The superclass call must come first so the delegate class names exist alongside these
        // colours.
        super.loadSkin(def);

        // The olive background is reused for skin.background, the menu bar and the toolbar.
        ColorUIResource bk = new ColorUIResource(217, 217, 168);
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
        def.put("TaskPane.background", new ColorUIResource(196, 211, 164));

        // The light and dark ends of the gradient painted behind dock bar titles, the popup icon
        // column and pressed menus.
        def.put("office.hiGradientColor",
                new ColorUIResource(244, 247, 222));
        def.put("office.lowGradientColor",
                new ColorUIResource(183, 198, 145));

        def.put("office.toolBarBottomLineColor",
                new ColorUIResource(96, 128, 88));
        def.put("office.toolBarGripColor",
                new ColorUIResource(81, 94, 51));
        def.put("office.toolBarGripShadowColor",
                new ColorUIResource(Color.WHITE));
        // The menu highlight frame and fill colours are the same here as in the blue and silver
        // skins; only the gradient and pane colours differ.
        def.put("office.menuItemFrameColor",
                new ColorUIResource(0, 0, 128));
        def.put("office.menuItemHiColor",
                new ColorUIResource(255, 244, 204));
        def.put("office.menuItemLowColor",
                new ColorUIResource(255, 208, 145));

        // These keys are consumed by OfficeCollapsiblePaneUI.installColors for pane body, title
        // background, title text and its rollover text.
        def.put("office.CollapsiblePane.background", new ColorUIResource(246, 246, 236));
        def.put("office.CollapsiblePane.titleBackground", new ColorUIResource(224, 231, 184));
        def.put("office.CollapsiblePane.titleForeground", new ColorUIResource(86, 102, 45));
        def.put("office.CollapsiblePane.titleHiForeground", new ColorUIResource(114, 146, 29));
    }
}
