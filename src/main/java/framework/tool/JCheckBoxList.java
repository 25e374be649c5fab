package framework.tool;

import framework.tool.viewer.ILabelProvider;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/**
 * a list with each item can be checked or unchecked
 */
public class JCheckBoxList extends JList {

	private List<CheckBoxListListener> m_listeners = new ArrayList<CheckBoxListListener>(); // list of
	// CheckBoxListListener
	private DefaultListSelectionModel m_checkModel = new DefaultListSelectionModel();
	private ILabelProvider m_labelProvider = null; // label provider

	/**
	 * constructor
	 */
	public JCheckBoxList() {
		super();
		this.initialize();
	}

	public JCheckBoxList(ListModel dataModel) {
		super(dataModel);
		this.initialize();
	}

	public JCheckBoxList(Object[] listData) {
		super(listData);
		this.initialize();
	}

	public JCheckBoxList(Vector<?> listData) {
		super(listData);
		this.initialize();
	}

	/**
	 * initialize operation
	 */
	private void initialize() {
		this.setCellRenderer(new CheckListRenderer());
		this.m_checkModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Only clicks inside the checkbox column toggle the check, while clicks on the label just
		// select the row as usual.
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (!isEnabled()) {
					return;
				}
				// The width is the checkbox's preferred width, so the hit area follows the look
				// and feel, for example about 20 pixels wide.
				if (e.getPoint().x < 0 || e.getPoint().x > ((CheckListRenderer) getCellRenderer()).getCheckWidth()) {
					return;
				}
				int index = locationToIndex(e.getPoint());
				// locationToIndex returns the nearest row even below the last item, and -1 for an
				// empty list; both cases are handled by the bounds test and the cell bounds check.
				if (index < 0 || index >= getModel().getSize() || !getCellBounds(index, index).contains(e.getPoint())) {
					return;
				}

				boolean bChecked = m_checkModel.isSelectedIndex(index);
				if (bChecked) {
					m_checkModel.removeSelectionInterval(index, index);
				} else {
					m_checkModel.addSelectionInterval(index, index);
				}

				repaint(getCellBounds(index, index));
				Object value = getModel().getElementAt(index);
				CheckBoxListEvent event = null;
				for (CheckBoxListListener listener : m_listeners) {
					if (event == null) {
						// The event reports the new state, the inverse of the state before the
						// click.
						event = new CheckBoxListEvent(e.getSource(), value, index, !bChecked);
					}
					listener.selectionChanged(event);
				}
			}
		});
	}

	/**
	 * determines if the specified item is checked
	 * 
	 * @param index index of the specified item
	 * @return true if the specified item is checked, false otherwise
	 */
	public boolean isItemChecked(int index) {
		return this.m_checkModel.isSelectedIndex(index);
	}

	/**
	 * sets the checked status of the specified item
	 * 
	 * @param index index of the specified item
	 * @param bSelect new item's checked status
	 */
	public void setItemChecked(int index, boolean bSelect) {
		// Programmatic changes repaint but do not notify CheckBoxListListeners.
		if (bSelect) {
			this.m_checkModel.addSelectionInterval(index, index);
		} else {
			this.m_checkModel.removeSelectionInterval(index, index);
		}
		this.repaint();
	}

	/**
	 * sets the checked status of the specified item
	 * 
	 * @param item the specified value
	 * @param bSelect new item's checked status
	 */
	public void setItemChecked(Object item, boolean bSelect) {
		// Only the first item equal to the given one is changed; a null item throws
		// NullPointerException.
		int size = this.getModel().getSize();
		for (int ii = 0; ii < size; ++ii) {
			if (item.equals(this.getModel().getElementAt(ii))) {
				this.setItemChecked(ii, bSelect);
				return;
			}
		}
	}

	/**
	 * Adds a CheckBoxList Listener to the list.
	 * 
	 * @param l
	 */
	public void addCheckBoxListListener(CheckBoxListListener l) {
		this.m_listeners.add(l);
	}

	/**
	 * Removes a CheckBoxList listener from the list;
	 * 
	 * @param l
	 */
	public void removeCheckBoxListener(CheckBoxListListener l) {
		this.m_listeners.remove(l);
	}

	/**
	 * gets checked item count
	 * 
	 * @return
	 */
	public int getCheckedCount() {
		// Scans only between the lowest and highest checked index, for example indexes 2 and 7
		// give six probes.
		if (this.m_checkModel.isSelectionEmpty()) {
			return 0;
		}
		int ret = 0;
		for (int ii = this.m_checkModel.getMinSelectionIndex(); ii <= this.m_checkModel.getMaxSelectionIndex(); ++ii) {
			if (this.isItemChecked(ii)) {
				++ret;
			}
		}
		return ret;
	}

	/**
	 * gets checked objects
	 * 
	 * @return
	 */
	public Object[] getCheckedItems() {
		// Items come back in list order; an empty array is returned when nothing is checked.
		if (this.m_checkModel.isSelectionEmpty()) {
			return new Object[0];
		}
		List<Object> ret = new ArrayList<Object>();
		for (int ii = this.m_checkModel.getMinSelectionIndex(); ii <= this.m_checkModel.getMaxSelectionIndex(); ++ii) {
			if (this.isItemChecked(ii)) {
				ret.add(this.getModel().getElementAt(ii));
			}
		}
		return ret.toArray();
	}

	/**
	 * gets label provider
	 * 
	 * @return
	 */
	public ILabelProvider getLabelProvider() {
		return m_labelProvider;
	}

	/**
	 * sets label provider
	 * 
	 * @param labelProvider
	 */
	public void setLabelProvider(ILabelProvider labelProvider) {
		this.m_labelProvider = labelProvider;
	}

	/**
	 * Cell renderer for JCheckBoxList
	 */
	private class CheckListRenderer extends JPanel implements ListCellRenderer {

		private JCheckBox m_cb = new JCheckBox();
		private JLabel m_label = new JLabel();

		/**
		 * constructor
		 */
		public CheckListRenderer() {
			this.setLayout(new BorderLayout());
			this.add(this.m_cb, BorderLayout.WEST);
			this.add(this.m_label, BorderLayout.CENTER);
			this.m_label.setOpaque(false);
			this.m_cb.setOpaque(false);
			this.setOpaque(true);
		}

		public int getCheckWidth() {
			return this.m_cb.getPreferredSize().width;
		}

		/**
		 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
		 */
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean hasFocus) {
			this.m_cb.setEnabled(list.isEnabled());
			this.m_cb.setSelected(m_checkModel.isSelectedIndex(index));

			this.m_label.setEnabled(list.isEnabled());
			this.m_label.setFont(list.getFont());
			this.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
			this.m_label.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());

			if (m_labelProvider != null) {
				this.m_label.setText(m_labelProvider.getText(value));
				this.m_label.setIcon(m_labelProvider.getIcon(value));
				this.setToolTipText(m_labelProvider.getToolTipText(value));
			} else {
				// Without a label provider the value's toString is shown, so a null element throws
				// here; tooltip and icon keep whatever was set before.
				this.m_label.setText(value.toString());
			}
			return this;
		}

	}

}
