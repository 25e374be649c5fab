package framework.tool;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A month calendar to pick a day. The UI delegate ("DatePickerUI") paints it and handles the
 * mouse; a click on a day fires an ActionEvent.
 */
public class JDatePicker extends JComponent {
	private static final String uiClassID = "DatePickerUI";
	/**
	 * Reason given to setSelectedDateImpl when a day cell is clicked; 1 is month or year
	 * navigation.
	 */
	private static final int REASON_CLICK = 2;

	private Date m_selectedDate;
	private boolean m_bPopupEnabled = true;
	private Color m_titleForeground;
	private Color m_titleBackground;
	private Color m_headerForeground;
	private Color m_selectedDateForeground;
	private Color m_selectedDateBackground;
	private Color m_outsideDateForeground;
	private Color m_currentDateBorderColor;
	private Color m_currentDateForeground;

	public JDatePicker() {
		m_selectedDate = getCurrentDate();
		updateUI();
	}

	public String getUIClassID() {
		return uiClassID;
	}

	public void updateUI() {
		setUI(UIManager.getUI(this));
	}

	/**
	 * The UI compares calendar cells with the selected and current dates, so both are kept at
	 * midnight.
	 */
	private static Date dayOf(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	public Date getSelectedDate() {
		return m_selectedDate;
	}

	public void setSelectedDate(Date date) {
		setSelectedDateImpl(date, 0);
	}

	/**
	 * Selects the day of date; REASON_CLICK also fires an ActionEvent.
	 */
	public void setSelectedDateImpl(Date date, int reason) {
		m_selectedDate = dayOf(date);
		repaint();
		if (reason == REASON_CLICK) {
			ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null);
			for (ActionListener l : listenerList.getListeners(ActionListener.class)) {
				l.actionPerformed(e);
			}
		}
	}

	/**
	 * Today, the date marked on the calendar.
	 */
	public Date getCurrentDate() {
		return dayOf(new Date());
	}

	public void addActionListener(ActionListener l) {
		listenerList.add(ActionListener.class, l);
	}

	public void removeActionListener(ActionListener l) {
		listenerList.remove(ActionListener.class, l);
	}

	/**
	 * Whether a click on the month or the year title opens a menu to choose it.
	 */
	public boolean isPopupEnabled() {
		return m_bPopupEnabled;
	}

	public void setPopupEnabled(boolean bEnabled) {
		m_bPopupEnabled = bEnabled;
	}

	public Color getTitleForeground() {
		return m_titleForeground;
	}

	public void setTitleForeground(Color color) {
		m_titleForeground = color;
		repaint();
	}

	public Color getTitleBackground() {
		return m_titleBackground;
	}

	public void setTitleBackground(Color color) {
		m_titleBackground = color;
		repaint();
	}

	public Color getHeaderForeground() {
		return m_headerForeground;
	}

	public void setHeaderForeground(Color color) {
		m_headerForeground = color;
		repaint();
	}

	public Color getSelectedDateForeground() {
		return m_selectedDateForeground;
	}

	public void setSelectedDateForeground(Color color) {
		m_selectedDateForeground = color;
		repaint();
	}

	public Color getSelectedDateBackground() {
		return m_selectedDateBackground;
	}

	public void setSelectedDateBackground(Color color) {
		m_selectedDateBackground = color;
		repaint();
	}

	public Color getOutsideDateForeground() {
		return m_outsideDateForeground;
	}

	public void setOutsideDateForeground(Color color) {
		m_outsideDateForeground = color;
		repaint();
	}

	public Color getCurrentDateBorderColor() {
		return m_currentDateBorderColor;
	}

	public void setCurrentDateBorderColor(Color color) {
		m_currentDateBorderColor = color;
		repaint();
	}

	public Color getCurrentDateForeground() {
		return m_currentDateForeground;
	}

	public void setCurrentDateForeground(Color color) {
		m_currentDateForeground = color;
		repaint();
	}
}
