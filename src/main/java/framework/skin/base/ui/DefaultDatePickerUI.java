package framework.skin.base.ui;

import framework.tool.FPopupMenu;
import framework.tool.JDatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

/**
 * The UI implementation of the JDatePicker.
 * 
 */
public class DefaultDatePickerUI extends ComponentUI
{

	/**
	 * One instance is shared by every JDatePicker, so fields on it must not hold per-component
	 * state; each method takes the component as a parameter instead.
	 */
	private static ComponentUI m_ui = null;

	private String[] m_header;

	private static final int COL_GAP = 8;

	private static final int ROW_GAP = 4;

	private static final int TITLE_GAP = 3;

	private static final int BORDER = 3;

	private static final int ROWS = 6;

	private static final int TITLE_HEIGHT = 25;

	private MouseHandler m_mouseHandler;

	/**
	 * Class constructor
	 * 
	 */
	public DefaultDatePickerUI()
	{
		super();
		createHeader();
	}

	/**
	 * Create the string to display days of the week.
	 */
	private void createHeader()
	{
		// Calendar weekday constants run SUNDAY=1 to SATURDAY=7 and getShortWeekdays() is indexed
		// by them, with index 0 empty, so this order puts Monday first and Sunday last to match
		// the Monday-based grid from getFirstVisibleDate.
		int[] indexes = new int[] { 2, 3, 4, 5, 6, 7, 1 };
		DateFormatSymbols dfs = new DateFormatSymbols();
		String[] names = dfs.getShortWeekdays();
		m_header = new String[7];
		for (int ii = 0; ii < 7; ii++)
		{
			m_header[ii] = names[indexes[ii]];
		}
	}

	/**
	 * Return the JComponent UI delegate.
	 */
	public static ComponentUI createUI(JComponent c)
	{
		// Lazy init with no synchronization; it relies on createUI being called on the event
		// dispatch thread.
		if (m_ui == null)
		{
			m_ui = new DefaultDatePickerUI();
		}
		return m_ui;
	}

	/**
	 * Update the component
	 */
	public void update(Graphics g, JComponent c)
	{
		super.update(g, c);
	}

	/**
	 * Install the specific UI elements. This will set the default colors and install needed listeners.
	 */
	public void installUI(JComponent c)
	{
		JDatePicker dp = (JDatePicker) c;
		if (dp.getBackground() == null || c.getBackground() instanceof UIResource)
		{
			dp.setBackground(UIManager.getColor("DatePicker.background"));
        }
		if (dp.getForeground() == null || dp.getForeground() instanceof UIResource)
		{
			dp.setForeground(UIManager.getColor("DatePicker.foreground"));
		}
		if (dp.getTitleForeground() == null || dp.getTitleForeground() instanceof UIResource)
		{
			dp.setTitleForeground(UIManager.getColor("DatePicker.titleForeground"));
		}
		if (dp.getTitleBackground() == null || dp.getTitleBackground() instanceof UIResource)
		{
			dp.setTitleBackground(UIManager.getColor("DatePicker.titleBackground"));
        }
		if (dp.getHeaderForeground() == null || dp.getHeaderForeground() instanceof UIResource)
		{
			dp.setHeaderForeground(UIManager.getColor("DatePicker.headerForeground"));
        }
		if (dp.getSelectedDateForeground() == null || dp.getSelectedDateForeground() instanceof UIResource)
		{
			dp.setSelectedDateForeground(UIManager.getColor("DatePicker.selectedDateForeground"));
		}
		if (dp.getSelectedDateBackground() == null || dp.getSelectedDateBackground() instanceof UIResource)
		{
			dp.setSelectedDateBackground(UIManager.getColor("DatePicker.selectedDateBackground"));
		}
		if (dp.getOutsideDateForeground() == null || dp.getOutsideDateForeground() instanceof UIResource)
		{
			dp.setOutsideDateForeground(UIManager.getColor("DatePicker.outsideDateForeground"));
		}
		if (dp.getCurrentDateBorderColor() == null || dp.getCurrentDateBorderColor() instanceof UIResource)
		{
			dp.setCurrentDateBorderColor(UIManager.getColor("DatePicker.currentDateBorderColor"));
		}
		if (dp.getCurrentDateForeground() == null || dp.getCurrentDateForeground() instanceof UIResource)
		{
			dp.setCurrentDateForeground(UIManager.getColor("DatePicker.currentDateForeground"));
		}
		dp.setOpaque(true);
		installListeners(c);
	}

	/**
	 * Uninstall the specific UI elements. This will remove all listeners.
	 */
	public void uninstallUI(JComponent c)
	{
		super.uninstallUI(c);
		uninstallListeners(c);
	}

	/**
	 * Install the mouse listener used for date selection and month and year navigation
	 * 
	 * @param c
	 *            The JDatePicker component
	 */
	private void installListeners(JComponent c)
	{
		// the UI instance is shared, so one handler is shared by all components
		if (m_mouseHandler == null)
		{
			m_mouseHandler = new MouseHandler();
		}
		c.addMouseListener(m_mouseHandler);
	}

	/**
	 * Uninstall all listeners
	 * 
	 * @param c
	 *            The JDatePicker
	 */
	private void uninstallListeners(JComponent c)
	{
		c.removeMouseListener(m_mouseHandler);
	}

	/**
	 * Return the maximum width required for one column depending on the strings to be rendered.
	 * 
	 * @param dp
	 *            The JDatePicker
	 * @return The maximum width for 1 column
	 */
	private int getMaxColumnWidth(JDatePicker dp)
	{
		int max = 0;
		for (int ii = 0; ii < m_header.length; ii++)
		{
			int w = getStringWidth(m_header[ii], dp);
			if (w > max)
			{
				max = w;
			}
		}
		return max;
	}

	/**
	 * Return the maximum row height depending on the component font
	 * 
	 * @param dp
	 *            The JDatePicker
	 * @return the maximum row height
	 */
	private int getMaxRowHeight(JDatePicker dp)
	{
		return dp.getFontMetrics(dp.getFont()).getHeight();
	}

	/**
	 * Return the string width depending on the component font
	 * 
	 * @param str
	 *            The string to be tested
	 * @param dp
	 *            The JDatePicker
	 * @return The string width
	 */
	private int getStringWidth(String str, JDatePicker dp)
	{
		return SwingUtilities.computeStringWidth(dp.getFontMetrics(dp.getFont()), str);
	}

	/**
	 * Return the component size depending of its insets, colum gaps and row gaps
	 */
	public Dimension getPreferredSize(JComponent c)
	{
		Insets i = c.getInsets();
		JDatePicker dp = (JDatePicker) c;
		// Seven columns of the widest weekday name plus six gaps between them and the border on
		// both sides. Day numbers and the title are not measured, so a wide month name can be
		// clipped.
		int width = i.left + i.right + getMaxColumnWidth(dp) * 7 + 2 * BORDER + (7 - 1) * COL_GAP;
		// ROWS + 2 covers six date rows plus the weekday header row and the current date line
		// below the grid, with a gap between each pair of the eight rows.
		int height = i.top + i.bottom + getMaxRowHeight(dp) * (ROWS + 2) + (ROWS + 2 - 1) * ROW_GAP
				+ TITLE_HEIGHT + TITLE_GAP;
		return new Dimension(width, height);
	}

	/**
	 * Compute the real area available to paint component.
	 * 
	 * @param dp
	 *            The JDatePicker
	 * @return The available area
	 */
	private Rectangle computeComponentRect(JDatePicker dp)
	{
		Insets i = dp.getInsets();
		Dimension dim = dp.getSize();
		return new Rectangle(i.left, i.top, dim.width - i.left - i.right, dim.height - i.top
				- i.bottom);
	}

	/**
	 * Convert a Date to a Calendar.
	 * 
	 * @param date
	 *            The date to be converted
	 * @return The Calendar
	 */
	private static Calendar date2Calendar(Date date)
	{
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c;
	}

	/**
	 * Compute the rectangle where to paint the month title.
	 * 
	 * @param dp
	 *            The JDatePicker
	 * @return The rectangle
	 */
	private Rectangle computeMonthTitleRect(JDatePicker dp)
	{
		Rectangle rect = computeComponentRect(dp);
		Calendar c = date2Calendar(dp.getSelectedDate());
		String month = getMonthName(c);
		String year = Integer.toString(getYear(c));
		int monthWidth = getStringWidth(month, dp);
		int yearWidth = getStringWidth(year, dp);
		int height = getMaxRowHeight(dp);
		// The month and year are centred together as one block with TITLE_GAP between them. The
		// month starts at half of the leftover width, e.g. width 200, month 60, year 40 gives x +
		// (200-60-40-3)/2 = x + 48.
		return new Rectangle(rect.x + (rect.width - monthWidth - yearWidth - TITLE_GAP) / 2, rect.y
				+ (TITLE_HEIGHT - height) / 2, monthWidth, height);
	}

	/**
	 * Compute the rectangle where to paint the year title.
	 * 
	 * @param dp
	 *            The JDatePicker
	 * @return The rectangle
	 */
	private Rectangle computeYearTitleRect(JDatePicker dp)
	{
		Rectangle rect = computeComponentRect(dp);
		Calendar c = date2Calendar(dp.getSelectedDate());
		String month = getMonthName(c);
		String year = Integer.toString(getYear(c));
		int monthWidth = getStringWidth(month, dp);
		int yearWidth = getStringWidth(year, dp);
		int height = getMaxRowHeight(dp);
		// The year starts right after the month and the gap, e.g. x + (200+60-40+3)/2 = x + 111,
		// that is 48 + 60 + 3. The width reuses monthWidth, so the hit box for the year popup is
		// as wide as the month name.
		return new Rectangle(rect.x + (rect.width + monthWidth - yearWidth + TITLE_GAP) / 2, rect.y
				+ (TITLE_HEIGHT - height) / 2, monthWidth, height);
	}

	/**
	 * Compute the rectangle where to paint the previous month button.
	 * 
	 * @param dp
	 *            The JDatePicker
	 * @return The rectangle
	 */
	private Rectangle computeLeftButtonRect(JDatePicker dp)
	{
		Rectangle rect = computeComponentRect(dp);
		int buttonSize = getMaxRowHeight(dp);
		return new Rectangle(rect.x + BORDER, rect.y + (TITLE_HEIGHT - buttonSize) / 2, buttonSize,
				buttonSize);
	}

	/**
	 * Compute the rectangle where to paint the previous year button.
	 * 
	 * @param dp
	 *            The JDatePicker
	 * @return The rectangle
	 */
	private Rectangle computeFFLeftButtonRect(JDatePicker dp)
	{
		Rectangle rect = computeLeftButtonRect(dp);
		// The year button sits just inside the month button, one BORDER further from the edge.
		rect.x += rect.width + BORDER;
		return rect;
	}

	/**
	 * Compute the rectangle where to paint the next month button.
	 * 
	 * @param dp
	 *            The JDatePicker
	 * @return The rectangle
	 */
	private Rectangle computeRightButtonRect(JDatePicker dp)
	{
		Rectangle rect = computeComponentRect(dp);
		int buttonSize = getMaxRowHeight(dp);
		return new Rectangle(rect.x + rect.width - BORDER - buttonSize, rect.y
				+ (TITLE_HEIGHT - buttonSize) / 2, buttonSize, buttonSize);
	}

	/**
	 * Compute the rectangle where to paint the next year button.
	 * 
	 * @param dp
	 *            The JDatePicker
	 * @return The rectangle
	 */
	private Rectangle computeFFRightButtonRect(JDatePicker dp)
	{
		Rectangle rect = computeRightButtonRect(dp);
		rect.x -= rect.width + BORDER;
		return rect;
	}

	/**
	 * Return the base line where to draw title string depending on the component font.
	 * 
	 * @param dp
	 *            The JDatePicker
	 * @return the base line
	 */
	private int getBaseLine(JDatePicker dp)
	{
		FontMetrics fm = dp.getFontMetrics(dp.getFont());
		return fm.getHeight() - fm.getDescent();
	}

	/**
	 * Return the full month name of the specified date.
	 * 
	 * @param date
	 *            The date
	 * @return The month name
	 */
	private String getMonthName(Calendar date)
	{
		DateFormatSymbols dfs = new DateFormatSymbols();
		return dfs.getMonths()[date.get(Calendar.MONTH)];
	}

	/**
	 * Return the year of the specified date.
	 * 
	 * @param date
	 *            The date
	 * @return The year
	 */
	private int getYear(Calendar date)
	{
		return date.get(Calendar.YEAR);
	}

	/**
	 * Compute the cell height.
	 * 
	 * @param dp
	 *            The JDatePicker
	 * @return The cell height
	 */
	private int computeCellHeight(JDatePicker dp)
	{
		Rectangle rect = computeComponentRect(dp);
		return (rect.height - TITLE_GAP - TITLE_HEIGHT) / (ROWS + 2);
	}

	/**
	 * Return the date under the point. If the mouse point is not inside a cell return null.
	 * 
	 * @param dp
	 *            The JDatePicker
	 * @param pt
	 *            The point to be tested
	 * @return The date or null if the point is outside any cell
	 */
	private Calendar dateFromPoint(JDatePicker dp, Point pt)
	{
		Calendar first = getFirstVisibleDate(dp);
		Rectangle rect = computeComponentRect(dp);
		int cellWidth = (rect.width - 2 * BORDER) / 7;
		int cellHeight = computeCellHeight(dp);
		// Subtracting 1 skips the weekday header row so that row 0 is the first week. Integer
		// division truncates toward zero, so a point just above the header can also give row -1
		// and is rejected.
		int row = (pt.y - (rect.y + TITLE_HEIGHT + TITLE_GAP)) / cellHeight - 1;
		int col = (pt.x - (rect.x + BORDER)) / cellWidth;
		// Outside the 6x7 grid this returns null, and mousePressed then tries the title, the
		// buttons and the current date line.
		if (row < 0 || row >= ROWS || col < 0 || col > 6)
		{
			return null;
		}
		// The cell offset in days from the first visible Monday, e.g. row 2, col 3 gives 17.
		first.add(Calendar.DATE, ((row) * 7 + col));
		return first;
	}

	/**
	 * Return the first visible date displayed. Unlike the selected date this can be out of the selected month.
	 * 
	 * @param dp
	 *            The JDatePicker
	 * @return The first visible date
	 */
	private Calendar getFirstVisibleDate(JDatePicker dp)
	{
		Calendar ic = date2Calendar(dp.getSelectedDate());
		ic.set(Calendar.DATE, 1);
		// Walks back from the 1st to the previous Monday, at most six steps. When the 1st is a
		// Monday the grid starts on it, so six rows always cover any month.
		while (ic.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY)
		{
			ic.add(Calendar.DATE, -1);
		}
		return ic;
	}

	/**
	 * Paint the component:
	 * <ul>
	 * <li>paint the month, year at the top of the component,
	 * <lI>paint four buttons with left and right arrows, to switch to the previous or next month and to the previous
	 * or next year,
	 * <li>paint the days of the week names at the top,
	 * <li>paint each cell with the corresponding day number with this rules:<br>
	 * <ul>
	 * <li>paint it with different forecolor if the date is outside the month
	 * <li>paint it with different background and foreground if the date is selected
	 * <li>paint a circle around the day number if the date is the current date.
	 * </ul>
	 * </ul>
	 * 
	 */
	public void paint(Graphics g, JComponent c)
	{
		// Because the component is opaque, ComponentUI.update has already filled the background
		// before this call.
		super.paint(g, c);
		JDatePicker dp = (JDatePicker) c;
		int baseLine = getBaseLine(dp);

		g.setColor(dp.getTitleBackground());
		Rectangle rect = computeComponentRect(dp);
		g.fillRect(rect.x, rect.y, rect.width, TITLE_HEIGHT);

		g.setColor(dp.getTitleForeground());
		Rectangle titleRect = computeMonthTitleRect(dp);
		Calendar cal = date2Calendar(dp.getSelectedDate());
		g.drawString(getMonthName(cal), titleRect.x, titleRect.y + baseLine);
		
		titleRect = computeYearTitleRect(dp);
		g.drawString(Integer.toString(getYear(cal)), titleRect.x, titleRect.y + baseLine);

		// left arrow
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Rectangle lButRect = computeLeftButtonRect(dp);
		g.setColor(dp.getBackground());
		g.fillOval(lButRect.x, lButRect.y, lButRect.width, lButRect.height);

		// left double arrow
		Rectangle lFFButRect = computeFFLeftButtonRect(dp);
		g.setColor(dp.getBackground());
		g.fillOval(lFFButRect.x, lFFButRect.y, lFFButRect.width, lFFButRect.height);

		// right arrow
		Rectangle rButRect = computeRightButtonRect(dp);
		g.fillOval(rButRect.x, rButRect.y, rButRect.width, rButRect.height);

		// right double arrow
		Rectangle rFFButRect = computeFFRightButtonRect(dp);
		g.fillOval(rFFButRect.x, rFFButRect.y, rFFButRect.width, rFFButRect.height);

		g.setColor(dp.getForeground());
		drawArrow(g, lButRect, true, false);
		drawArrow(g, rButRect, false, false);

		drawArrow(g, lFFButRect, true, true);
		drawArrow(g, rFFButRect, false, true);
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

		g.setColor(dp.getHeaderForeground());
		int cellWidth = (rect.width - 2 * BORDER) / 7;
		int cellHeight = (rect.height - TITLE_GAP - TITLE_HEIGHT) / (ROWS + 2);
		int textHeight = getMaxRowHeight(dp);
		int y = rect.y + TITLE_HEIGHT + TITLE_GAP;
		for (int ii = 0; ii < m_header.length; ii++)
		{
			int width = getStringWidth(m_header[ii], dp);
			int x = rect.x + BORDER + (cellWidth * ii);
			g.drawString(m_header[ii], x + (cellWidth - width) / 2, y + (cellHeight - textHeight)
					/ 2 + baseLine);
		}
		g.setColor(dp.getForeground());
		g.drawLine(rect.x + BORDER, y + cellHeight, rect.x + rect.width - BORDER, y + cellHeight);
		y += cellHeight;

		Calendar ic = getFirstVisibleDate(dp);
		Calendar selCal = date2Calendar(dp.getSelectedDate());
		Calendar curCal = date2Calendar(dp.getCurrentDate());
		int month = selCal.get(Calendar.MONTH);
		for (int ii = 0; ii < ROWS; ii++)
		{
			for (int jj = 0; jj < 7; jj++)
			{
				// Checks the month only, which is enough because 42 cells never reach the same
				// month in another year.
				Color color = ic.get(Calendar.MONTH) == month ? dp.getForeground() : dp.getOutsideDateForeground();
				g.setColor(color);
				String day = Integer.toString(ic.get(Calendar.DAY_OF_MONTH));
				int width = getStringWidth(day, dp);
				int x = rect.x + BORDER + cellWidth * jj;
				// Calendar.equals also compares time of day and calendar settings, so a cell is
				// marked only if the selected date has the same time fields as the first visible
				// date. Those are copied from the selected date, so their time fields stay the
				// same.
				if (ic.equals(selCal))
				{
					((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
					g.setColor(dp.getSelectedDateBackground());
					g.fillOval(x + 1, y + 1, cellWidth - 3, cellHeight - 2);
					g.setColor(dp.getSelectedDateForeground());
					((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
				}
				// Here the time of day from the current date must also match; otherwise no ring is
				// drawn.
				if (ic.equals(curCal))
				{
					((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
					Color oldColor = g.getColor();
					g.setColor(dp.getCurrentDateBorderColor());
					g.drawOval (x + 1, y + 1, cellWidth - 3, cellHeight - 2);
					g.setColor (oldColor);
					((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
				}
				g.drawString(day, x + (cellWidth - width) / 2, y + (cellHeight - textHeight) / 2
						+ baseLine);
				ic.add(Calendar.DATE, 1);
			}
			y += cellHeight;

		}
		g.setColor(dp.getForeground());
		g.drawLine(rect.x + BORDER, y, rect.x + rect.width - BORDER, y);
		g.setColor(dp.getCurrentDateForeground());
		// Uses the default locale, like the header and month names.
		SimpleDateFormat f = new SimpleDateFormat("EEEE d MMMM yyyy");
		String text = f.format(dp.getCurrentDate());
		int width = getStringWidth(text, dp);
		g.drawString(text, rect.x + (rect.width - width) / 2, y + (cellHeight - textHeight) / 2
				+ baseLine);
	}

	private void drawArrow(Graphics g, Rectangle rect, boolean left, boolean doubleArrow)
	{
		int tailX;
		int tipX;
		// Double arrows use a smaller inset so that both chevrons, BORDER pixels apart, fit in the
		// button.
		int border = doubleArrow ? 2 : BORDER;
		int side = 3;
		int doubleGap = BORDER;
		int y = rect.height / 2 + rect.y;
		g.drawLine(rect.x + border, y, rect.x + rect.width - border - 1, y);
		if (left)
		{
			tipX = rect.x + border;
			tailX = rect.x + border + side;
			g.drawLine(tipX, y, tailX, y - side);
			g.drawLine(tipX, y, tailX, y + side);
			if (doubleArrow)
			{
				tipX += doubleGap;
				tailX += doubleGap;
				g.drawLine(tipX, y, tailX, y - side);
				g.drawLine(tipX, y, tailX, y + side);
			}
		} else
		{
			tipX = rect.x + rect.width - border - 1;
			tailX = rect.x + rect.width - border - side - 1;
			g.drawLine(tipX, y, tailX, y - side);
			g.drawLine(tipX, y, tailX, y + side);
			if (doubleArrow)
			{
				tipX -= doubleGap;
				tailX -= doubleGap;
				g.drawLine(tipX, y, tailX, y - side);
				g.drawLine(tipX, y, tailX, y + side);
			}
		}
	}

	private void openMonthSelectionMenu(final JDatePicker dp)
	{
		Rectangle rect = computeMonthTitleRect(dp);
		JPopupMenu menu = new FPopupMenu();
		DateFormatSymbols dfs = new DateFormatSymbols();
		String[] months = dfs.getMonths();
		Calendar c = date2Calendar(dp.getSelectedDate());
		int selMonth = c.get(Calendar.MONTH);
		for (int ii = 0; ii < 12; ii++)
		{
			JCheckBoxMenuItem mi = new JCheckBoxMenuItem(months[ii]);
			if (selMonth == ii)
			{
				mi.setSelected(true);
			}
			mi.setActionCommand(Integer.toString(ii));
			mi.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					int month = Integer.parseInt(e.getActionCommand());
					Calendar c = date2Calendar(dp.getSelectedDate());
					c.add(Calendar.MONTH, month - c.get(Calendar.MONTH));
					// Calendar.add clamps the day, e.g. 31 March moved to April gives 30 April.
					dp.setSelectedDateImpl(c.getTime(), 1);
				}
			});
			menu.add(mi);
		}
		menu.show(dp, rect.x, rect.y + rect.height);
	}

	private void openYearSelectionMenu(final JDatePicker dp)
	{
		Rectangle rect = computeYearTitleRect(dp);
		JPopupMenu menu = new FPopupMenu();
		int selYear = date2Calendar(dp.getSelectedDate()).get(Calendar.YEAR);
		for (int ii = 0; ii < 11; ii++)
		{
			// Offers a window of eleven years centred on the selected year.
			int year = selYear - 5 + ii;
			JCheckBoxMenuItem mi = new JCheckBoxMenuItem(Integer.toString(year));
			if (selYear == year)
			{
				mi.setSelected(true);
			}
			mi.setActionCommand(Integer.toString(year));
			mi.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					int year = Integer.parseInt(e.getActionCommand());
					Calendar c = date2Calendar(dp.getSelectedDate());
					c.add(Calendar.YEAR, year - c.get(Calendar.YEAR));
					dp.setSelectedDateImpl(c.getTime(), 1);
				}
			});
			menu.add(mi);

		}
		menu.show(dp, rect.x, rect.y + rect.height);
	}

	private void shiftMonth(JDatePicker dp, int amount)
	{
		Calendar c = date2Calendar(dp.getSelectedDate());
		// Calendar.add clamps the day, e.g. 31 January plus one month gives the last day of
		// February.
		c.add(Calendar.MONTH, amount);
		dp.setSelectedDateImpl(c.getTime(), 1);
	}

	private void shiftYear(JDatePicker dp, int amount)
	{
		Calendar c = date2Calendar(dp.getSelectedDate());
		c.add(Calendar.YEAR, amount);
		dp.setSelectedDateImpl(c.getTime(), 1);
	}

	private class MouseHandler extends MouseAdapter
	{

		/**
		 * Select the clicked date, or handle a click on the title, the navigation buttons or the current date line.
		 * 
		 * @param e
		 *            The mouse event
		 */
		public void mousePressed(MouseEvent e)
		{
			JDatePicker dp = (JDatePicker) e.getComponent();
			Calendar c = dateFromPoint(dp, e.getPoint());
			if (c != null)
			{
				// A click on a date cell passes 2, while navigation passes 1. The meaning of the
				// code belongs to setSelectedDateImpl.
				dp.setSelectedDateImpl(c.getTime(), 2);
			} else
			{
				Rectangle month = computeMonthTitleRect(dp);
				Rectangle year = computeYearTitleRect(dp);
				Rectangle leftArrow = computeLeftButtonRect(dp);
				Rectangle rightArrow = computeRightButtonRect(dp);
				Rectangle leftFFArrow = computeFFLeftButtonRect(dp);
				Rectangle rightFFArrow = computeFFRightButtonRect(dp);
				// The title popups open only when isPopupEnabled is on; the arrow buttons always
				// work.
				if (dp.isPopupEnabled() && month.contains(e.getPoint()))
				{
					openMonthSelectionMenu(dp);
				} else if (dp.isPopupEnabled() && year.contains(e.getPoint()))
				{
					openYearSelectionMenu(dp);
				} else if (leftArrow.contains(e.getPoint()))
				{
					shiftMonth(dp, -1);
				} else if (rightArrow.contains(e.getPoint()))
				{
					shiftMonth(dp, 1);
				} else if (leftFFArrow.contains(e.getPoint()))
				{
					shiftYear(dp, -1);
				} else if (rightFFArrow.contains(e.getPoint()))
				{
					shiftYear(dp, 1);
				} else
				{
					int cellheight = computeCellHeight(dp);
					// A click below the last date row jumps to the current date. The y value here
					// does not subtract the top inset.
					if (e.getPoint().y > (TITLE_HEIGHT + TITLE_GAP + cellheight * (ROWS + 1)))
						dp.setSelectedDateImpl(dp.getCurrentDate(), 1);
				}
			}
		}
	}
}
