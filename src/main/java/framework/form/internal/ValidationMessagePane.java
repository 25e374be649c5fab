/*
 * Shows one validation message at a time in a single-label panel and marks the components of error
 * and warning bindings with a coloured line border and a tooltip. m_lastType decides which message
 * stays in the label, m_borders remembers the marked components, and reset undoes both and hides
 * the panel before the next round of messages.
 */
package framework.form.internal;

import framework.form.IBinding;
import framework.form.IValidationMessageCollector;
import framework.tool.SideEtchedBorder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

public class ValidationMessagePane extends JPanel implements IValidationMessageCollector {

	private JLabel m_label = new JLabel(" ");
	private static final Icon m_warningIcon = new ImageIcon(ValidationMessagePane.class.getResource("images/warning.gif"));
	private static final Icon m_errorIcon = new ImageIcon(ValidationMessagePane.class.getResource("images/error.gif"));
	private static final Color m_errorColor = Color.red;
	private static final Color m_warningColor = new Color(0xFF, 0xE6, 0x1E);
	/**
	 * Draws nothing but still takes up 16 by 16 pixels in the label.
	 */
	private static final Icon m_emptyIcon = new Icon() {
		public void paintIcon(Component com, Graphics graphics, int x, int y) {
		}
		public int getIconWidth() {
			return 16;
		}
		public int getIconHeight() {
			return 16;
		}
	};

	/**
	 * Type of the message now in the label; reset sets it back to 0.
	 */
	private int m_lastType = 0;

	/**
	 * Maps each marked component to the border put on it; that border's inner border is the one
	 * reset restores.
	 */
	private Map<JComponent, CompoundBorder> m_borders= new HashMap<JComponent, CompoundBorder>();

	public ValidationMessagePane() {
		super();
		createUI();
	}

	private void createUI() {
		setBackground(Color.WHITE);
		setLayout(new GridLayout(1, 1));
		m_label.setOpaque(false);
		add(m_label);
		setBorder(BorderFactory.createCompoundBorder(new SideEtchedBorder(false, false, false, true), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		showPanel(false);
	}

	/**
	 * Hidden mode uses a 2-pixel bottom gap and takes the parent's background, but only once a
	 * parent exists.
	 */
	private void showPanel(boolean bShow) {
		if (bShow) {
			setBorder(new SideEtchedBorder(false, false, false, true));
			setBackground(Color.WHITE);
		} else {
			setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));
			if (getParent() != null) {
				setBackground(getParent().getBackground());
			}
		}
	}

	public void addMessage(String message, int type, IBinding binding) {
		addMessage(message, type, new IBinding[] { binding });
	}

	public void addMessage(String message, int type) {
		addMessage(message, type, new IBinding[] {} );
	}

	public void addMessage(String message, int type, IBinding[] bindings) {
		showPanel(true);
		boolean bSet;
		// An error replaces any non-error label, a warning replaces only a label that holds
		// neither, and other types never replace it; warning, then error, then warning leaves the
		// error shown.
		switch (type) {
		default:
			bSet = false;
			break;
		case ERROR_MESSAGE:
			bSet = m_lastType != ERROR_MESSAGE;
			break;
		case WARNING_MESSAGE:
			bSet = !(m_lastType == ERROR_MESSAGE || m_lastType == WARNING_MESSAGE);
			break;
		}
		if (bSet) {
			m_label.setIcon(type == WARNING_MESSAGE ? m_warningIcon : type == ERROR_MESSAGE ? m_errorIcon : m_emptyIcon);
			m_label.setText(message);
			m_lastType = type;
		}
		// Only errors and warnings mark components, and each only once: a component already in
		// m_borders keeps its first colour and tooltip even if a later error arrives.
		for (int i = 0; i < bindings.length; i++) {
			Component container = bindings[i].getComponentAdapter().getContainer();
			if (container instanceof JComponent && (type == ERROR_MESSAGE || type == WARNING_MESSAGE)) {
				JComponent comp = (JComponent)container;
				if (m_borders.get(comp) == null) {
					Color color = type == ERROR_MESSAGE ? m_errorColor : m_warningColor;
					CompoundBorder border = createBorder(comp, color);
					comp.setBorder(border);
					m_borders.put(comp, border);
					comp.setToolTipText(message);
				}
			}
		}
	}

	/**
	 * Falls back to an empty border when the component has none, so the inner border is never
	 * null.
	 */
	private CompoundBorder createBorder(JComponent comp, Color color) {
		Border compBorder = comp.getBorder();
		if (compBorder == null) {
			compBorder = BorderFactory.createEmptyBorder();
		}
		return new CompoundBorder(BorderFactory.createLineBorder(color, 1), compBorder);
	}

	/**
	 * A component that had no border gets the empty inner border back, not null.
	 */
	public void reset() {
		m_label.setIcon(m_emptyIcon);
		m_label.setText(" ");
		m_lastType = 0;
		Iterator<Entry<JComponent, CompoundBorder>> iter = m_borders.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<JComponent, CompoundBorder> entry = iter.next();
			JComponent comp = entry.getKey();
			CompoundBorder border = entry.getValue();
			comp.setBorder(border.getInsideBorder());
			comp.setToolTipText(null);
		}
		m_borders.clear();
		showPanel(false);
	}

}
