/*
 * Shows a title on a painted background: a JLabel fills the component through a BorderLayout, and
 * paintComponent fills the area inside the insets before the label paints over it. The fill is
 * either a diagonal gradient between a darker and a brighter shade of the background colour or a
 * solid background fill, as chosen at construction. Font, foreground and text accessors forward to
 * the label, so they act on the visible title rather than on the bar itself.
 */
package framework.tool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * A component that show a title bar.
 * <p>It shows a title with a background.
 * The background color can be a solid color or a color filled the whole space with a gradient.
 * </p>
 * 
 */
public class JTitleBar extends JComponent {
	private JLabel m_label;

	/**
	 * When true, paintComponent draws the gradient; otherwise it fills with the plain background
	 * colour.
	 */
	private boolean m_bUseGradient;

	public JTitleBar() {
		this(null, null, SwingConstants.LEFT);
	}

	public JTitleBar(String text) {
		this(text, null, SwingConstants.LEFT);
	}

	public JTitleBar(Icon image) {
		this(null, image, SwingConstants.LEFT);
	}

	public JTitleBar(String text, Icon icon, int horizontalAlignment) {
		this(text, icon, horizontalAlignment, true);
	}

	public JTitleBar(String text, Icon icon, int horizontalAlignment, boolean useGradient) {
		m_bUseGradient = useGradient;
		m_label = new JLabel(text, icon, horizontalAlignment);
		// Keeps the label's default font family and style but sets its size to 20 points.
		m_label.setFont(m_label.getFont().deriveFont(20.0f));
		m_label.setOpaque(false);
		setLayout(new BorderLayout());
		m_label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		m_label.setForeground(Color.WHITE);
		setBackground(UIManager.getDefaults().getColor("skin.background"));
		add(m_label);
	}
	
	 /**
	  * Overridden so a new font reaches the label, which draws the title; the bar's own font is
	  * left unchanged.
	  */
	 public void setFont(Font font) {
		 m_label.setFont(font);
	 }
	 
	 public Font getFont() {
		 return m_label.getFont(); 
	 }

	protected void paintComponent(Graphics g) {
		// Shrinks the painted area by the insets, e.g. a 200x30 bar with 2-pixel insets on every
		// side gives a rectangle at (2,2) of 196x26.
		Rectangle rect = new Rectangle(new Point(0, 0), getSize());
		Insets i = getInsets();
		rect.x += i.left;
		rect.y += i.top;
		rect.width -= i.left + i.right;
		rect.height -= i.top + i.bottom;

		if (m_bUseGradient) {
			Color refColor = getBackground();
			Color darkColor = refColor.darker();
			Color brightColor = refColor.brighter();
			Graphics2D g2 = (Graphics2D) g;
			Paint oldPaint = g2.getPaint();
			// The gradient runs from the dark shade at the top-left corner to the bright shade at
			// the bottom-right corner of that rectangle.
			g2.setPaint(new GradientPaint(rect.x, rect.y, darkColor, rect.x + rect.width, rect.y
					+ rect.height, brightColor));
			g.fillRect(rect.x, rect.y, rect.width, rect.height);
			// Restores the previous paint so later drawing on this Graphics does not reuse the
			// gradient.
			g2.setPaint(oldPaint);
		} else {
			g.setColor(getBackground());
			g.fillRect(rect.x, rect.y, rect.width, rect.height);
		}
		super.paintComponent(g);
	}

	public void setForeground(Color fg) {
		m_label.setForeground(fg);
	}

	public Color getForeground() {
		return m_label.getForeground();
	}

	public void setText(String text) {
		m_label.setText(text);
	}

	public String getText() {
		return m_label.getText();
	}

	/**
	 * Replaces the label's default empty border, which adds 5 pixels on the left and right.
	 */
	public void setInternalBorder(Border border) {
		m_label.setBorder(border);
	}


}
