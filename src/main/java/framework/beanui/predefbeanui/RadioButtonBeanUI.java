/*
 * Edits an index-valued property as radio buttons, one for each choice string given to the
 * constructor. initialize lays the buttons out in a row or a column and adds them to one
 * ButtonGroup, so at most one is selected. Each button's action is sent to the notifier. getValue
 * and setValue map between the selected button and its position in the group. That position
 * matches the index in m_choices because the buttons are added in array order.
 */
package framework.beanui.predefbeanui;

import framework.beanui.IBeanUI;
import framework.beanui.IBeanUIController;
import framework.beanui.IBeanUINotifier;
import framework.beanui.LayoutHints;
import framework.beanui.Options;
import framework.tool.PackLayoutConstants;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RadioButtonBeanUI implements IBeanUI {
    private javax.swing.JPanel m_panel;
    private ButtonGroup m_group;
    /**
     * Button labels; their order fixes the index each button stands for.
     */
    private String[] m_choices;

    public RadioButtonBeanUI(String[] choices) {
        m_choices = choices;
    }

    // IBeanUI implementation
    public void initialize(Options cfg, String propertyName, Object value, final IBeanUINotifier notifier, IBeanUIController controller, LayoutHints hints) {
        int gap = hints.getGap();
        // A gap of zero or less falls back to 2 pixels.
        if (gap <= 0) gap = 2;

        LayoutManager layout;
        // X_AXIS lays the buttons out in one row, any other axis in one column.
        if (hints.getAxis() == PackLayoutConstants.X_AXIS) {
            layout = new GridLayout(1, m_choices.length, gap, 0);
        } else {
            layout = new GridLayout(m_choices.length, 1, 0, gap);
        }

        m_panel = new JPanel(layout);

        // The titled border is added only when the name is non-empty.
        if (propertyName != null && !"".equals(propertyName)) {
            m_panel.setBorder(BorderFactory.createTitledBorder(propertyName));
        }

        m_group = new ButtonGroup();

        // One listener is shared by all buttons. It fires on user clicks but not on the
        // setSelected calls made by setValue.
        ActionListener l = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                notifier.notifyChange(RadioButtonBeanUI.this);
            }
        };
        for (int ii = 0; ii < m_choices.length; ii++) {
            JRadioButton button = new JRadioButton(m_choices[ii]);
            // With an Integer value, only the button at that index starts selected. An
            // out-of-range index, or a value that is not an Integer, leaves every button
            // unselected.
            if (value instanceof Integer) {
                button.setSelected(((Integer) value).intValue() == ii);
            }
            m_group.add(button);
            button.addActionListener(l);
            m_panel.add(button);
        }
    }

    public Component getComponent() {
        return m_panel;
    }

    public Object getValue() {
        // Walks the group in insertion order and returns the index of the first selected button.
        // It returns -1 when none is selected, e.g. before any click when the initial value was
        // out of range.
        int index = 0;
        for (Enumeration e = m_group.getElements(); e.hasMoreElements(); ) {
            if ((((AbstractButton) e.nextElement()).isSelected())) {
                return new Integer(index);
            }
            index++;
        }
        return new Integer(-1);
    }

    public void setValue(Object value) {
        if (value instanceof Integer) {
            int sel = ((Integer) value).intValue();
            int index = 0;
            // For sel 1 with three buttons, the second button is selected, and selecting it
            // through the group drops the previous selection.
            for (Enumeration e = m_group.getElements(); e.hasMoreElements(); ) {
                ((AbstractButton) e.nextElement()).setSelected(index == sel);
                index++;
            }
        } else {
            // A value that is not an Integer leaves the selection as it was.
            return;
        }
    }

    public void setEnabled(boolean bEnabled) {
        // Only the buttons are toggled; the panel and its titled border keep their state.
        for (Enumeration e = m_group.getElements(); e.hasMoreElements(); ) {
            ((AbstractButton) e.nextElement()).setEnabled(bEnabled);
        }
    }

    /**
     * Does nothing, so a focus request leaves focus where it is.
     */
    public void setFocus() {
    }

    public boolean setChildrenOptions(Options opt) {
        return true;
    }

    public String[] getChoices() {
        // Returns the array given to the constructor itself, not a copy.
        return m_choices;
    }
}
