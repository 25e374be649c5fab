/*
 * Placeholder that BeanUIFactory returns when no mapped editor class is found for a value's class
 * or when creating one fails; it shows a fixed label saying no component was found. It ignores
 * initialization, values and enabling, and reports success for children options.
 */
package framework.beanui.predefbeanui;

import framework.beanui.IBeanUI;
import framework.beanui.IBeanUIController;
import framework.beanui.IBeanUIListener;
import framework.beanui.IBeanUINotifier;
import framework.beanui.LayoutHints;
import framework.beanui.Options;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;

class FakeBeanUI implements IBeanUI {
    private JLabel m_l = new JLabel("Not found component");

    public FakeBeanUI() {
        m_l.setBackground(Color.RED);
    }

    public void initialize(Options cfg, String name, Object value, IBeanUINotifier notifier, IBeanUIController controller, LayoutHints hints) {
    }

    public Component getComponent() {
        return m_l;
    }


    /**
     * Always null, so a BeanUIGroup's setChildrenOptions writes null under this editor's key.
     */
    public Object getValue() {
        return null;
    }

    public void setValue(Object value) {
    }

    public void setEnabled(boolean bEnabled) {
    }

    /**
     * Always null; setUpdater discards what it is given.
     */
    public IBeanUIListener getUpdater() {
        return null;
    }

    public void setUpdater(IBeanUIListener updater) {
    }

    public void setFocus() {
    }

    public boolean setChildrenOptions(Options opt) {
        return true;
    }
}
