package framework.tool;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * This class shows a popup over a component during a given interval and closes
 * it. The popup is also closed by a mouse press on it or by calling the static
 * method closePopup.
 * Only one popup can be shown at a time.
 * 
 */
public class MessagePopup {

	/**
	 * The timer and popup are static, so only one popup exists across the application and a new
	 * one replaces the old.
	 */
	private static Timer m_timer;

	private static Popup m_popup;
	
	/**
	 * closes an eventually open popup and shows a popup over the specified
	 * component. The popup is closed after timeout milliseconds, when a mouse
	 * button is pressed on it, or when closePopup is called.
	 * 
	 * @see #closePopup()
	 */
	public static void showPopup(Component owner, int x, int y, String message, Icon icon, int timeout) {
		// Replaces any popup that is still shown, and cancels its pending timer.
		closePopup(); // eventually close a previously open popup
		JLabel label = new JLabel(message, icon, SwingConstants.LEFT);
		label.setBackground(Color.white);
		label.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createLineBorder(Color.black), BorderFactory.createEmptyBorder(
				1, 1, 1, 1)));
		// close the popup when a mouse button is pressed
		label.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				closePopup();
			}
		});
		// x and y are relative to the owner. getLocationOnScreen requires the owner to be showing
		// on screen.
		Point pt = owner.getLocationOnScreen();

		m_popup = PopupFactory.getSharedInstance().getPopup(owner, label,
				pt.x + x, pt.y + y);
		m_popup.show();

		m_timer = new Timer(timeout, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closePopup();
			}
		});
		// One-shot timer: the popup closes once, after timeout milliseconds.
		m_timer.setRepeats(false);
		m_timer.start();
	}

	/**
	 * Safe to call repeatedly, because both fields are cleared once they are handled.
	 */
	public static void closePopup() {
		if (m_timer != null) {
			if (m_timer.isRunning()) m_timer.stop();
			m_timer = null;
		}
		if (m_popup != null) {
			m_popup.hide();
			m_popup = null;
		}
	}
}
