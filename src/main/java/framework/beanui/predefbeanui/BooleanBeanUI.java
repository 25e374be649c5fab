/*
 * Shows a Boolean option as a check box labelled with the option name, reporting each user action
 * on it to the notifier and reading the selection back as a Boolean.
 */
package framework.beanui.predefbeanui;

import framework.beanui.IBeanUI;
import framework.beanui.IBeanUIController;
import framework.beanui.IBeanUINotifier;
import framework.beanui.LayoutHints;
import framework.beanui.Options;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class BooleanBeanUI implements IBeanUI {
    private JCheckBox m_check = new JCheckBox();

    public BooleanBeanUI() {

    }

    public void initialize(Options cfg, String name, Object value, final IBeanUINotifier notifier, IBeanUIController controller, LayoutHints hints) {
        m_check.setText(name);
        // The initial value is applied before the listener is attached.
        setValue(value);
        m_check.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                notifier.notifyChange(BooleanBeanUI.this);
            }
        });
    }

    /**
     * Values that are not Boolean, including null, leave the current check state unchanged.
     */
    public void setValue(Object value) {
        if (value instanceof Boolean) {
            m_check.setSelected(((Boolean)value).booleanValue());
        }
    }

    public Component getComponent() {
        return m_check;
    }

    public Object getValue() {
        return new Boolean(m_check.isSelected());
    }

    public void setEnabled(boolean bEnabled) {
        m_check.setEnabled(bEnabled);
    }

    public void setFocus() {
        m_check.requestFocus();
    }

    /**
     * A single check box has no children, so nothing is written and success is reported.
     */
    public boolean setChildrenOptions(Options opt) {
        return true;
    }
}
