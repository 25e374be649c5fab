package framework.tool;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.ComboPopup;

/**
 * A combo box whose items are checked and unchecked by clicking them in the popup, which stays
 * open; the box shows the checked items. Every change of the checks fires an ActionEvent.
 */
public class JCheckableComboBox extends JComboBox {
	private Set<Object> m_checked = new LinkedHashSet<Object>();
	private MouseAdapter m_toggleListener;
	/**
	 * Set by a press on an item, so the selection and the hide request of the release that follows
	 * are ignored.
	 */
	private boolean m_bKeepPopup = false;

	public JCheckableComboBox() {
		setRenderer(new CheckRenderer());
		m_toggleListener = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				JList list = (JList) e.getSource();
				int index = list.locationToIndex(e.getPoint());
				if (index < 0)
					return;
				m_bKeepPopup = true;
				Object item = getItemAt(index);
				setElementsChecked(new Object[] { item }, !m_checked.contains(item));
				list.repaint();
			}
		};
		installToggleListener();
	}

	public void updateUI() {
		super.updateUI();
		// The super constructor calls this before the listener exists.
		if (m_toggleListener != null)
			installToggleListener();
	}

	private void installToggleListener() {
		Object popup = getUI().getAccessibleChild(this, 0);
		if (popup instanceof ComboPopup)
			((ComboPopup) popup).getList().addMouseListener(m_toggleListener);
	}

	/**
	 * Ignores the selection that a click in the popup makes besides toggling the item.
	 */
	public void setSelectedItem(Object item) {
		if (!m_bKeepPopup)
			super.setSelectedItem(item);
	}

	public void setPopupVisible(boolean bVisible) {
		if (bVisible || !m_bKeepPopup)
			super.setPopupVisible(bVisible);
		m_bKeepPopup = false;
	}

	/**
	 * Returns the checked elements in the order they were checked.
	 */
	public Object[] getCheckedElements() {
		return m_checked.toArray();
	}

	public void uncheckAll() {
		setElementsChecked(getCheckedElements(), false);
	}

	public void setElementsChecked(Object[] elements, boolean bChecked) {
		boolean changed = bChecked ? m_checked.addAll(Arrays.asList(elements)) : m_checked.removeAll(Arrays.asList(elements));
		if (changed) {
			repaint();
			fireActionEvent();
		}
	}

	/**
	 * Items in the popup get a check box; the box itself shows the checked items.
	 */
	private class CheckRenderer implements ListCellRenderer {
		private DefaultListCellRenderer m_label = new DefaultListCellRenderer();
		private JCheckBox m_checkBox = new JCheckBox();

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (index < 0) {
				// The box is measured by its items, not by the checks of the moment.
				m_label.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				m_label.setPreferredSize(null);
				m_label.setPreferredSize(m_label.getPreferredSize());
				String text = Arrays.toString(getCheckedElements());
				m_label.setText(text.substring(1, text.length() - 1));
				return m_label;
			}
			m_checkBox.setText(String.valueOf(value));
			m_checkBox.setSelected(m_checked.contains(value));
			m_checkBox.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			m_checkBox.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
			m_checkBox.setFont(list.getFont());
			return m_checkBox;
		}
	}
}
