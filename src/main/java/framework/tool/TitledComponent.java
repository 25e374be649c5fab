package framework.tool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A titled component combines a JLabel with another component (JTextField, JComboBox, ...). When the titled
 * component gains the focus, it passes it on to that component.
 * <p>
 * The label is placed above, below, left or right of the component. Above or below, the label becomes as wide
 * as the component; left or right, it keeps its own width unless one is set with setTitleWidth.
 * Within the label the aligment is as follows for above/below and left/right:
 * <pre>
 *        <b>UP/DOWN</b>       <b>LEFT</b>    <b>RIGHT</b>
 * LEFT    left          top top  
 * CENTER  center        centered
 * RIGHT   right         bottom bottom
 * </pre>
 */
public class TitledComponent extends JComponent implements ITitledComponent {
    /**
     * Alignment values: UP/LEFT, CENTER and DOWN/RIGHT. Placements are 0 above (UP), 1 below,
     * 2 right and 3 left, so DOWN does not place the title below.
     */
    public static final int UP     = 0;
    public static final int LEFT   = 0;
    public static final int CENTER = 1;
    public static final int DOWN   = 2;
    public static final int RIGHT  = 2;

    private static final int GAP = 4;

    private JLabel m_label;
    private Component m_component;
    private int m_placement;
    private int m_align;

    public TitledComponent(Component c, String title) {
        this(c, title, null, UP, LEFT, null, null);
    }

    public TitledComponent(Component c, String title, Color foreground) {
        this(c, title, null, UP, LEFT, foreground, null);
    }

    public TitledComponent(Component c, String title, Font font) {
        this(c, title, null, UP, LEFT, null, font);
    }

    public TitledComponent(Component c, String title, int placement, Font font) {
        // For the above and below placements the title aligns left; for the side placements it is
        // centred vertically.
        this(c, title, null, placement, (placement == UP || placement == 1) ? LEFT : CENTER, null, font);
    }

    public TitledComponent(Component c, String title, int placement) {
        this(c, title, null, placement, (placement == UP || placement == 1) ? LEFT : CENTER, null, null);
    }

    public TitledComponent(Component c, String title, int placement, int align) {
        this(c, title, null, placement, align, null, null);
    }
    
    public TitledComponent(Component c, String title, Icon icon, int placement, int align, Color foreground, Font font) {
        m_component = c;
        m_placement = placement;
        m_align = align;

        setLayout(new BorderLayout(GAP, 0));

        int vAlign;
        int hAlign;
        String titlePlacement;

        // placement: 0 above, 1 below, 2 right, 3 left of the component
        switch (placement) {
        // Any unknown placement falls back to a title above the component.
        default:
        case UP:
            vAlign = SwingConstants.BOTTOM;
            hAlign = align == LEFT ? SwingConstants.LEFT : align == CENTER ? SwingConstants.CENTER : SwingConstants.RIGHT;
            titlePlacement = BorderLayout.NORTH;
            break;
        case 1:
            vAlign = SwingConstants.TOP;
            hAlign = align == LEFT ? SwingConstants.LEFT : align == CENTER ? SwingConstants.CENTER : SwingConstants.RIGHT;
            titlePlacement = BorderLayout.SOUTH;
            break;
        // A title on the left sits right-aligned, next to the component.
        case 3:
            vAlign = align == LEFT ? SwingConstants.TOP : align == CENTER ? SwingConstants.CENTER : SwingConstants.BOTTOM;
            hAlign = SwingConstants.RIGHT;
            titlePlacement = BorderLayout.WEST;
            break;
        case 2:
            vAlign = align == LEFT ? SwingConstants.TOP : align == CENTER ? SwingConstants.CENTER : SwingConstants.BOTTOM;
            hAlign = SwingConstants.LEFT;
            titlePlacement = BorderLayout.EAST;
            break;
        }

        m_label = new JLabel(title, icon, hAlign);
        m_label.setVerticalAlignment(vAlign);
        if (foreground != null) m_label.setForeground(foreground);
        if (font != null) m_label.setFont(font);

        add(m_label, titlePlacement);
        add(c, BorderLayout.CENTER);

        c.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if ("enabled".equals(evt.getPropertyName())) {
                    // The label follows the component's enabled state even when it is changed on
                    // the component directly.
                    boolean enabled = ((Boolean)evt.getNewValue()).booleanValue();
                    if (enabled != m_label.isEnabled())
                        m_label.setEnabled(enabled);
                }
            }
        });

        // This panel can take focus only to hand it on to the wrapped component, so tab traversal
        // reaches the component.
        setFocusable(true);
        addFocusListener(new FocusListener() {
            public void focusLost(FocusEvent e) {
            }
            public void focusGained(FocusEvent e) {
                m_component.requestFocusInWindow();
            }
        });
    }

    public void setText(String title) {
        m_label.setText(title);
    }

    public String getText() {
        return m_label.getText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        m_label.setEnabled(enabled);
        m_component.setEnabled(enabled);
    }

    @Override
    public void setTitleWidth(int width, boolean labelLeftAligned) {
        // A fixed title width applies only to the side placements; above or below, the label
        // already spans the component's width.
        if ((m_placement == 3) || (m_placement == 2)) {
        	m_label.setPreferredSize(new Dimension(width, m_label.getPreferredSize().height));
        	m_label.setMinimumSize(new Dimension(width, m_label.getMinimumSize().height));
        	m_label.setMaximumSize(new Dimension(width, m_label.getMaximumSize().height));
            m_label.setHorizontalAlignment(labelLeftAligned ? SwingConstants.LEFT : SwingConstants.RIGHT);
         }
    }

    @Override
    public int getMinTitleWidth() {
        // Only the text width is measured; the icon and insets are not included.
        return m_label.getFontMetrics(m_label.getFont()).stringWidth(m_label.getText());
    }

    public int getTitleAlign() {
        return m_align;
    }

    @Override
    public int getTitlePlacement() {
        return m_placement;
    }

    public void setTitleFont(Font font) {
    	m_label.setFont(font);
    	m_label.revalidate();
    }

    public Font getTitleFont() {
    	return m_label.getFont();
    }
}
