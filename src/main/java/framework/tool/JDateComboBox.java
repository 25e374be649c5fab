package framework.tool;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A combo box whose selected item is a Date, chosen in a JDatePicker shown as its popup.
 */
public class JDateComboBox extends JComboBox {
	private JDatePicker m_picker;

	public JDateComboBox() {
		this(new Date());
	}

	public JDateComboBox(Date date) {
		setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				return super.getListCellRendererComponent(list, value instanceof Date ? DateFormat.getDateInstance().format(value) : value, index, isSelected, cellHasFocus);
			}
		});
		setPrototypeDisplayValue(new Date());
		m_picker = new JDatePicker();
		// A menu opened from the picker would close the combo popup that holds it.
		m_picker.setPopupEnabled(false);
		m_picker.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setSelectedItem(m_picker.getSelectedDate());
				setPopupVisible(false);
			}
		});
		addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				Date date = (Date) getSelectedItem();
				m_picker.setSelectedDate(date != null ? date : m_picker.getCurrentDate());
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
		installPicker();
		setSelectedItem(date);
	}

	public void updateUI() {
		super.updateUI();
		// The super constructor calls this before the picker exists.
		if (m_picker != null)
			installPicker();
	}

	/**
	 * The picker replaces the item list in the popup of the look and feel.
	 */
	private void installPicker() {
		Object popup = getUI().getAccessibleChild(this, 0);
		if (popup instanceof JPopupMenu) {
			((JPopupMenu) popup).removeAll();
			((JPopupMenu) popup).add(m_picker);
		}
	}

	/**
	 * Selects any date: the base class would refuse one that is not among the items.
	 */
	public void setSelectedItem(Object date) {
		dataModel.setSelectedItem(date);
	}
}
