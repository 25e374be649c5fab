/*
 * Registers office-style UI delegate class names in the given UIDefaults, on top of the base
 * skin's entries. It also provides a static helper that builds a delegate from those defaults.
 * loadSkin lets the superclass fill the table first, then overwrites selected keys. The previous
 * ButtonUI and ToggleButtonUI values are copied to "…Delegate" keys before they are replaced by
 * the decorator class name, so those values stay reachable. getUI resolves the registered class
 * through a class loader and calls its static createUI.
 */
package framework.skin.office;

import framework.skin.base.DefaultSkin;

import java.awt.Component;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.UIDefaults;
import javax.swing.plaf.ComponentUI;

import sun.reflect.misc.MethodUtil;

abstract public class AbstractOfficeSkin extends DefaultSkin {
    public AbstractOfficeSkin() {
    }

    @Override
    public void loadSkin(UIDefaults def) {
        // The base entries are written first so the puts below override them, and so the Delegate
        // copies read whatever button UI value the base skin left.
        super.loadSkin(def);
        String packageName = "framework.skin.office.ui.";

        def.put("ToolBarUI", packageName + "OfficeToolBarUI");
        def.put("ToolBarContainerUI", packageName + "OfficeToolBarContainerUI");
        def.put("MenuUI", packageName + "OfficeMenuUI");
        def.put("MenuItemUI", packageName + "OfficeMenuItemUI");
        def.put("PopupMenuUI", packageName + "OfficePopupMenuUI");
        def.put("CheckBoxMenuItemUI", packageName + "OfficeCheckBoxMenuItemUI");

        // This must run before ButtonUI is overwritten below; swapping the order would make both
        // Delegate keys hold the decorator class name itself.
        def.put("ButtonUIDelegate", def.get("ButtonUI"));
        def.put("ToggleButtonUIDelegate", def.get("ToggleButtonUI"));
        def.put("ButtonUI", packageName + "OfficeToolBarButtonUIDecorator");
        def.put("ToggleButtonUI", packageName + "OfficeToolBarButtonUIDecorator");

        def.put("DockBarTitleBarUI", packageName + "OfficeDockBarTitleBarUI");
        def.put("CollapsiblePaneUI", packageName + "OfficeCollapsiblePaneUI");
    }

    /**
     * Instantiates the UI class registered under key uiClassID for target, using the class
     * loader stored in the defaults or else the target's own. Returns null if creation fails; the
     * exception is only printed.
     */
    public static ComponentUI getUI(UIDefaults def, String uiClassID, Component target) {
        Object cl = def.get("ClassLoader");
        ClassLoader uiClassLoader = cl != null? (ClassLoader)cl :
                                              target.getClass().getClassLoader();
        // The class name stored under uiClassID is resolved with the chosen loader.
        Class uiClass = def.getUIClass(uiClassID, uiClassLoader);
        Object uiObject = null;
        try {
            // The defaults may hold a cached createUI Method keyed by the class; if none is found,
            // it is looked up by reflection with a JComponent parameter.
            Method m = (Method)def.get(uiClass);
            if (m == null) {
                m = uiClass.getMethod("createUI", JComponent.class);
            }
            // createUI is static, so it is invoked with a null receiver and the target as its only
            // argument.
            uiObject = MethodUtil.invoke(m, null,
                                         new Object[] { target });
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If creation failed, uiObject is still null and the cast returns null.
        return (ComponentUI)uiObject;
    }
}
