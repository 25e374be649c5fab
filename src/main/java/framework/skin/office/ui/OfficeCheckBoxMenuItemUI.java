package framework.skin.office.ui;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * The office menu item look for check box menu items; the check icon and colours come from the
 * "CheckBoxMenuItem" defaults.
 */
public class OfficeCheckBoxMenuItemUI extends OfficeMenuItemUI {
    /**
     * UIManager calls this for each check box menu item; each gets its own instance.
     */
    public static ComponentUI createUI(JComponent c) {
        return new OfficeCheckBoxMenuItemUI();
    }

    public OfficeCheckBoxMenuItemUI() {
    }

    protected String getPropertyPrefix() {
        return "CheckBoxMenuItem";
    }
}
