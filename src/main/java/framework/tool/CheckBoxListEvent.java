package framework.tool;

import java.util.EventObject;

/**
 * Carries the item whose check changed, its index and its new state.
 */
public class CheckBoxListEvent extends EventObject {
	private Object m_value;
	private int m_index;
	private boolean m_checked;

	/**
	 * value and index name the same item; checked is its state after the change, not before.
	 */
	public CheckBoxListEvent(Object source, Object value, int index, boolean checked) {
		super(source);
		m_value = value;
		m_index = index;
		m_checked = checked;
	}

	public Object getValue() {
		return m_value;
	}

	public int getIndex() {
		return m_index;
	}

	public boolean isChecked() {
		return m_checked;
	}
}
