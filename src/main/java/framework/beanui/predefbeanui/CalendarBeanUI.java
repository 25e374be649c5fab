/*
 * Edits a Calendar option through a titled date combo box, sending each of its action events to
 * the notifier. The Calendar's Date goes into the box, and getValue rebuilds a Calendar from the
 * selected Date. initialize must run first because it creates both components that every other
 * method uses.
 */
package framework.beanui.predefbeanui;

import framework.beanui.IBeanUI;
import framework.beanui.IBeanUIController;
import framework.beanui.IBeanUINotifier;
import framework.beanui.LayoutHints;
import framework.beanui.Options;
import framework.tool.JDateComboBox;
import framework.tool.PackLayoutConstants;
import framework.tool.TitledComponent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;

public class CalendarBeanUI implements IBeanUI {
    private JComponent m_component;
    private JDateComboBox m_dcb;

    public void initialize(Options cfg, String name, Object value, final IBeanUINotifier notifier, IBeanUIController controller, LayoutHints hints) {
        // The option value is a Calendar; the combo box holds its Date.
        m_dcb = new JDateComboBox(((Calendar)value).getTime());
        // Width falls back to 100 when the hint is zero or less, while the height stays the combo
        // box's own preferred height.
        int width = hints.getWidth();
        if (width <= 0) {
            width = 100;
        }
        m_dcb.setPreferredSize(new Dimension(width, m_dcb.getPreferredSize().height));
        // The arguments to TitledComponent differ by axis: 3 and 1 when the axis is X_AXIS,
        // otherwise 0 and 0.
        m_component = new TitledComponent(m_dcb, name, null, hints.getAxis() == PackLayoutConstants.X_AXIS ? 3 : 0, hints.getAxis() == PackLayoutConstants.X_AXIS ? 1 : 0, null, null);
        m_dcb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                notifier.notifyChange(CalendarBeanUI.this);
            }
        });
    }

    public Component getComponent() {
        return m_component;
    }


    /**
     * A new Calendar from Calendar.getInstance is built on each call, using the default time zone
     * and locale, and set to the selected Date.
     */
    public Object getValue() {
        Calendar c = Calendar.getInstance();
        c.setTime((Date)m_dcb.getSelectedItem());
        return c;
    }

    /**
     * Values that are not Calendar, including null, leave the selection unchanged.
     */
    public void setValue(Object value) {
        if (value instanceof Calendar) {
            m_dcb.setSelectedItem(((Calendar)value).getTime());
        }
    }

    /**
     * Both the titled wrapper and the combo box itself are toggled.
     */
    public void setEnabled(boolean bEnabled) {
        m_component.setEnabled(bEnabled);
        m_dcb.setEnabled(bEnabled);
    }

    public void setFocus() {
        m_dcb.requestFocus();
    }

    public boolean setChildrenOptions(Options opt) {
        return true;
    }
}
