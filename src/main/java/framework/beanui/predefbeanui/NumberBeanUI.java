/*
 * Edits a numeric property with a JSpinner inside a titled component. setValue replaces the
 * spinner's model with an unbounded SpinnerNumberModel whose step suits the number's type. While
 * it does so, m_bNotify is false, so the change listener added in initialize reports only changes
 * made after that write.
 */
package framework.beanui.predefbeanui;

import framework.beanui.IBeanUI;
import framework.beanui.IBeanUIController;
import framework.beanui.IBeanUINotifier;
import framework.beanui.LayoutHints;
import framework.beanui.Options;
import framework.tool.PackLayoutConstants;
import framework.tool.TitledComponent;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class NumberBeanUI implements IBeanUI {
    public JSpinner m_spinner = new JSpinner();
    public TitledComponent m_title;

    /**
     * Checked by the change listener; it is false only while setValue swaps the model.
     */
    public boolean m_bNotify = true;

    public NumberBeanUI() {
        m_spinner.setAlignmentX(Component.LEFT_ALIGNMENT);
    }

    // IBeanUI implementation
    public void initialize(Options cfg, final String propertyName, Object value, final IBeanUINotifier notifier, IBeanUIController controller, LayoutHints hints) {
        int axis = hints.getAxis();
        m_title = new TitledComponent(m_spinner, propertyName, null,
                (axis == PackLayoutConstants.X_AXIS) ? 3 : 0,
                (axis == PackLayoutConstants.X_AXIS) ? 1 : 0, null, null);

        int width = hints.getWidth();
        // Only a width of exactly zero falls back to 50 pixels; any other value is used as given.
        if (width == 0) {
            width = 50;
        }


        // setValue runs before the listener is attached, so the first model causes no
        // notification. The preferred size is set after it, so it uses the height of the new
        // model's editor.
        setValue(value);
        m_spinner.setPreferredSize(new Dimension(width, m_spinner.getPreferredSize().height));

        m_spinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (m_bNotify)
                    notifier.notifyChange(NumberBeanUI.this);
            }
        });
    }

    public Component getComponent() {
        return m_title;
    }

    public Object getValue() {
        return m_spinner.getValue();
    }

    public void setValue(Object value) {
        m_bNotify = false;
        if (value instanceof Number) {
            // null minimum and maximum leave the range unbounded. A value that is not a Number
            // keeps the previous model.
            SpinnerNumberModel model = new SpinnerNumberModel((Number) value, null, null, createStepSize((Number) value));
            m_spinner.setModel(model);
        }
        m_bNotify = true;
    }

    private Number createStepSize(Number n) {
        // Double and Float step by 0.1, e.g. 2.5 becomes 2.6 on one click up. Any other Number
        // steps by 1.
        if ((n instanceof Double) || (n instanceof Float)) {
            return new Double(0.1);
        } else {
            return new Integer(1);
        }
    }

    public void setEnabled(boolean bEnabled) {
        m_title.setEnabled(bEnabled);
    }

    public void setFocus() {
        m_spinner.requestFocus();
    }

    public boolean setChildrenOptions(Options opt) {
        return true;
    }
}
