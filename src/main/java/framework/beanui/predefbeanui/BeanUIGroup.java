/*
 * Builds a Swing panel laid out with PackLayout and fills it with child editors, each recorded in
 * m_beanUIs in insertion order. addBean reads an option's value by key from the shared Options. It
 * takes the editor from BeanUIFactory by the value's runtime class unless one is supplied, and
 * hands it the group's own Options, notifier and controller. Nested groups and tab pages are
 * BeanUIGroups kept in the same list with a null key. initialize must run before any add method,
 * since it creates the panel and stores the Options. setChildrenOptions later walks the list to
 * write the edited values back.
 */
package framework.beanui.predefbeanui;

import framework.beanui.IBeanUI;
import framework.beanui.IBeanUIController;
import framework.beanui.IBeanUIGroup;
import framework.beanui.IBeanUINotifier;
import framework.beanui.LayoutHints;
import framework.beanui.Options;
import framework.tool.PackLayout;
import framework.tool.PackLayoutConstants;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

/**
 * A group of IBeanUI laid out in a panel
 */
public class BeanUIGroup implements IBeanUIGroup {
    /**
     * Source of each child's value and display name by key; it is also passed unchanged to every
     * child and nested group.
     */
    private Options m_cfg;
    /**
     * Ordered entries for every tracked child, including nested groups and tab pages; setEnabled
     * and setChildrenOptions both walk it in this order.
     */
    private List m_beanUIs = new Vector();
    /**
     * Created in initialize, so it is null until then.
     */
    private JPanel m_panel;
    private IBeanUINotifier m_notifier = null;
    private IBeanUIController m_controller = null;

    /**
     * Pairs a child editor with its option key; the key is null for nested groups and tab pages.
     */
    private class BeanUIEntry {
        public IBeanUI beanUI;
        public String key;
        public BeanUIEntry(String key, IBeanUI beanUI) {
            this.beanUI = beanUI;
            this.key = key;
        }
    }

    public BeanUIGroup() {
    }

    /**
     * A gap of zero or less falls back to 10, so hints with gap 0 give a PackLayout gap of 10. The
     * value argument is ignored, and a null name leaves the panel without a titled border.
     */
    public void initialize(Options cfg, String name, Object value, IBeanUINotifier notifier, IBeanUIController controller, LayoutHints hints) {
        m_cfg = cfg;
        m_notifier = notifier;
        m_controller = controller;
        m_panel = new JPanel();
        int gap = hints.getGap();
        if (gap <= 0) {
            gap = 10;
        }
        PackLayout layout = new PackLayout(hints.getAxis(), hints.getHorizontalAlignment(), hints.getVerticalAlignment(), gap);
        layout.setAlignTitledComponents(PackLayoutConstants.RIGHT);
        m_panel.setLayout(layout);
        if (name != null) {
            m_panel.setBorder(BorderFactory.createTitledBorder(name));
        }
    }


    /**
     * The child group shares this group's Options, notifier and controller. Its panel is added
     * here using the stretch from the same hints that lay out its contents.
     */
    public IBeanUIGroup addGroup(String name, LayoutHints hints) {
        if (hints == null) {
            // Nested groups default to hints of (X_AXIS, 10) rather than the no-argument hints used
            // elsewhere.
            hints = new LayoutHints(PackLayoutConstants.X_AXIS, 10);
        }
        IBeanUIGroup grp = new BeanUIGroup();
        grp.initialize(m_cfg, name, null, m_notifier, m_controller, hints);
        addBeanUI(null, grp, hints);
        return grp;
    }


    /**
     * Returns one group per name, in the same order as the tabs. Each page is tracked in
     * m_beanUIs, but its panel goes into the tab pane rather than directly into this panel.
     */
    public IBeanUIGroup[] addTabs(String[] names, LayoutHints hints) {
        if (hints == null) {
            hints = new LayoutHints();
        }
        IBeanUIGroup[] groups = new IBeanUIGroup[names.length];
        JTabbedPane tabPane = new JTabbedPane();
        for (int ii = 0; ii < names.length; ii++) {
            groups[ii] = new BeanUIGroup();
            // Each tab page uses fixed hints (Y_AXIS, 0) regardless of the hints passed in; those
            // only size and stretch the tab pane.
            groups[ii].initialize(m_cfg, null, null, m_notifier, m_controller, new LayoutHints(PackLayoutConstants.Y_AXIS, 0));
            addBeanUIToList(null, groups[ii]);
            tabPane.add(names[ii], groups[ii].getComponent());
        }
        // Width or height of zero or less falls back to 200 or 100 independently; for example
        // width 0 and height 150 give a 200 by 150 tab pane.
        int width = hints.getWidth();
        int height = hints.getHeight();
        if (width <= 0) {
            width = 200;
        }
        if (height <= 0) {
            height = 100;
        }
        tabPane.setPreferredSize(new Dimension(width, height));
        m_panel.add(tabPane, hints.getStretch());
        return groups;
    }

    public void setValue(Object value) {

    }

    public IBeanUI addBean(String key) {
        return addBean(key, null, null);
    }

    public IBeanUI addBean(String key, LayoutHints hints) {
        return addBean(key, hints, null);
    }

    /**
     * Without a supplied editor, the factory chooses by the value's runtime class, so the option
     * must then have a non-null value. For example, an Integer gets NumberBeanUI, and an unmapped
     * class gets FakeBeanUI.
     */
    public IBeanUI addBean(String key, LayoutHints hints, IBeanUI beanUI) {
        if (hints == null) {
            hints = new LayoutHints();
        }
        Object value = m_cfg.getValue(key);
        if (beanUI == null) {
            beanUI = BeanUIFactory.getInstance().createBeanUI(value.getClass());
        }
        beanUI.initialize(m_cfg, m_cfg.getName(key), value, m_notifier, m_controller, hints);
        addBeanUI(key, beanUI, hints);
        return beanUI;
    }


    private void addBeanUIToList(String key, IBeanUI beanUI) {
        m_beanUIs.add(new BeanUIEntry(key, beanUI));
    }

    /**
     * Records the editor before adding its component, so it takes part in setEnabled and
     * setChildrenOptions.
     */
    private void addBeanUI(String key, IBeanUI bui, LayoutHints hints) {
        addBeanUIToList(key, bui);
        m_panel.add(bui.getComponent(), hints.getStretch());
    }

    /**
     * The component is placed in the panel but not tracked, so setChildrenOptions never reads it.
     * The preferred size is set only when a dimension is positive, and the other becomes 0; for
     * example width 120 with no height gives 120 by 0.
     */
    public void addComponent(Component c, LayoutHints hints) {
        if (hints == null) {
            hints = new LayoutHints();
        }
        if (c instanceof JComponent) {
            int width = hints.getWidth() > 0 ? hints.getWidth() : 0;
            int height = hints.getHeight() > 0 ? hints.getHeight() : 0;
            if (width > 0 || height > 0) {
                ((JComponent)c).setPreferredSize(new Dimension(width, height));
            }
        }
        m_panel.add(c, hints.getStretch());
    }

    public Component getComponent() {
        return m_panel;
    }

    /**
     * Nested groups are reached through their own setEnabled, so the call spreads down the whole
     * tree.
     */
    public void setEnabled(boolean bEnabled) {
        for (Iterator i = m_beanUIs.iterator(); i.hasNext();) {
            IBeanUI bui = ((BeanUIEntry)i.next()).beanUI;
            bui.setEnabled(bEnabled);
        }
        m_panel.setEnabled(bEnabled);
    }

    /**
     * A group holds no value of its own.
     */
    public Object getValue() {
        return null;
    }

    public void setFocus() {
    }

    /**
     * When a border already exists, such as the titled border from initialize, the new one is
     * nested inside it rather than replacing it.
     */
    public void setBorder(Border b) {
        if (m_panel.getBorder() != null) {
            m_panel.setBorder(BorderFactory.createCompoundBorder(m_panel.getBorder(), b));
        }
        else {
            m_panel.setBorder(b);
        }
    }

    /**
     * Each non-group editor's value is written under its key, and then every child, groups
     * included, recurses. The walk stops at the first child reporting false and passes that false
     * up.
     */
    public boolean setChildrenOptions(Options opt) {
        for (Iterator i = m_beanUIs.iterator(); i.hasNext();) {
            BeanUIEntry entry = (BeanUIEntry)i.next();
            if (!(entry.beanUI instanceof IBeanUIGroup)) {
                Object value = entry.beanUI.getValue();
                opt.setValue(entry.key, value);
            }
            if (!entry.beanUI.setChildrenOptions(opt)) {
                return false;
            }
        }
        return true;
    }

}
