/*
 * Lets the user pick one item from a fixed list in a titled combo box, and the selected item
 * itself is the value. An optional label provider supplies each entry's text and icon. m_bNotify
 * is lowered while setValue changes the selection, so that only user choices reach the notifier.
 */
package framework.beanui.predefbeanui;

import framework.beanui.IBeanUI;
import framework.beanui.IBeanUIController;
import framework.beanui.IBeanUINotifier;
import framework.beanui.LayoutHints;
import framework.beanui.Options;
import framework.tool.PackLayoutConstants;
import framework.tool.TitledComponent;
import framework.tool.viewer.ILabelProvider;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

public class ComboBoxBeanUI implements IBeanUI {
    private JComboBox m_combo;
    private Component m_component;
    /**
     * False only for the duration of setValue; the action listener checks it before notifying.
     */
    private boolean m_bNotify = true;

    public ComboBoxBeanUI(Vector items) {
        m_combo = new JComboBox(items);
    }

    /**
     * A null provider restores the default renderer, which shows each item's toString. Otherwise
     * the default rendering is kept for colours and selection, and only the text and icon come
     * from the provider.
     */
    public void setLabelProvider(final ILabelProvider p) {
        if (p == null) {
            m_combo.setRenderer(new DefaultListCellRenderer());
        }
        else {
            m_combo.setRenderer(new DefaultListCellRenderer() {
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    DefaultListCellRenderer c =  (DefaultListCellRenderer) super.getListCellRendererComponent(list,value, index, isSelected, cellHasFocus);
                    c.setText(p.getText(value));
                    c.setIcon(p.getIcon(value));
                    return c;
                }
            });
        }
    }

    public ComboBoxBeanUI(Object[] items) {
        m_combo = new JComboBox(items);
    }

    /**
     * Width falls back to 200 when the hint is zero or less, while the height stays the combo
     * box's preferred height.
     */
    public void initialize(Options cfg, String name, Object value, final IBeanUINotifier notifier, IBeanUIController controller, LayoutHints hints) {
        int axis = hints.getAxis();
        int width = hints.getWidth();
        if (width <= 0) {
            width = 200;
        }
        m_component = new TitledComponent(m_combo, name, null, axis == PackLayoutConstants.X_AXIS ? 3 : 0, axis == PackLayoutConstants.X_AXIS ? 1 : 0, null, null);
        m_combo.setPreferredSize(new Dimension(width, m_combo.getPreferredSize().height));
        // Attention à ne pas notifier un changement lors du premier changement de setValue
        setValue(value);
        m_combo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (m_bNotify) {
                    notifier.notifyChange(ComboBoxBeanUI.this);
                }
            }
        });
    }

    public Component getComponent() {
        return m_component;
    }


    public Object getValue() {
        return m_combo.getSelectedItem();
    }

    /**
     * JComboBox.setSelectedItem fires action events synchronously, so lowering the flag around the
     * call keeps programmatic changes from reaching the notifier.
     */
    public void setValue(Object value) {
        m_bNotify = false;
        m_combo.setSelectedItem(value);
        m_bNotify = true;
    }

    /**
     * Only the titled wrapper is toggled here.
     */
    public void setEnabled(boolean bEnabled) {
        m_component.setEnabled(bEnabled);
    }

    public void setFocus() {
        m_combo.requestFocus();
    }

    public boolean setChildrenOptions(Options opt) {
        return true;
    }
}
