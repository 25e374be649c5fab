/*
 * Shows a Color option as an opaque, black-bordered swatch inside a titled wrapper, with the
 * swatch's background holding the value. Clicking the swatch opens the Swing color chooser seeded
 * with the current color. A confirmed choice is stored and then reported to the notifier, while
 * cancelling changes nothing.
 */
package framework.beanui.predefbeanui;

import framework.Messages;
import framework.beanui.IBeanUI;
import framework.beanui.IBeanUIController;
import framework.beanui.IBeanUINotifier;
import framework.beanui.LayoutHints;
import framework.beanui.Options;
import framework.tool.PackLayoutConstants;
import framework.tool.TitledComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class ColorBeanUI implements IBeanUI {
    /**
     * The label's background color is the stored value, and getValue reads it straight back.
     */
    public JLabel m_label = new JLabel();
    public TitledComponent m_title;

    public ColorBeanUI() {
        m_label.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        m_label.setOpaque(true);
        m_label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Width or height falls back to 40 or 15 only when the hint is exactly 0, so hints of 0 by 20
     * give a 40 by 20 swatch. The title arguments follow the same axis rule used by the other
     * titled editors.
     */
    public void initialize(Options cfg, String name, Object value, final IBeanUINotifier notifier, IBeanUIController controller, LayoutHints hints) {
        int axis = hints.getAxis();
        m_title = new TitledComponent(m_label, name, null, axis == PackLayoutConstants.X_AXIS ? 3 : 0, axis == PackLayoutConstants.X_AXIS ? 1 : 0, null, null);
        int width = hints.getWidth();
        if (width == 0) {
            width = 40;
        }
        int height = hints.getHeight();
        if (height == 0) {
            height = 15;
        }
        m_label.setPreferredSize(new Dimension(width, height));
        setValue(value);
        m_label.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                chooseColor(notifier);
            }
        });

    }

    /**
     * The dialog is parented on the window holding the wrapper, or on the wrapper itself when no
     * window is found. JColorChooser.showDialog blocks until closed and returns null on cancel,
     * which skips both the store and the notification.
     */
    private void chooseColor(IBeanUINotifier notifier) {
        Component frame = SwingUtilities.windowForComponent(m_title);
        if (frame == null) {
            frame = m_title;
        }

        Color color = JColorChooser.showDialog(frame, Messages.getString("ColorBeanUI.colorSelectionTitle"), (Color)getValue());
        if (color != null) {
            setValue(color);
            notifier.notifyChange(this);
        }
    }

    public Component getComponent() {
        return m_title;
    }


    public Object getValue() {
        return m_label.getBackground();
    }

    public void setValue(Object value) {
        if (value instanceof Color) {
            m_label.setBackground((Color)value);
        }
    }

    /**
     * Only the titled wrapper is toggled here.
     */
    public void setEnabled(boolean bEnabled) {
        m_title.setEnabled(bEnabled);
    }

    public void setFocus() {
    }

    public boolean setChildrenOptions(Options opt) {
        return true;
    }

}
