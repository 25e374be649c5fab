package framework.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * This class is dedicated to display the splash screen of the FApplication.
 */
public class SplashScreen implements MouseListener {
	/** The frame used to display the splashscreen. */
	private JDialog m_frame      = null;
	/** The splash screen picture. */
	private URL     m_imageURL;
	private Image   m_image      = null;
	/** The lines of information text displayed in the image. */
	private String[] m_info;
	/** The information text's color. */
	private Color   m_infoColor;

	private JLabel m_loadingText = new JLabel();
	private JPanel m_backPanel;

	/** Creates a new <code>SplashScreen</code> object with the specified picture URL,
	 * text infos and text color.
	 * @param imageURL Picture URL used as background to the splash screen.
	 * @param info Lines of text to display on the splash (one per array element).
	 * @param infoColor Color in which to draw the information text.
	 */
	public SplashScreen (URL imageURL, String[] info, Color infoColor) {
		m_imageURL = imageURL;
		m_info = info;
		m_infoColor = infoColor;

		m_loadingText.setOpaque(true);
		m_loadingText.setMaximumSize(
			new Dimension(1000, m_loadingText.getMaximumSize().height)
		);
	}

	/** Sets the text info to display on the splash screen.
	 * @param info Lines of text to display on splash screen (one per array element).
	 */
	public void setInfo (String[] info) {
		m_info = info;
	}

	/** Returns the text info to display on the splash screen.
	 * @return The text info to display on the splash screen.
	 */
	public String[] getInfo () {
		return m_info;
	}

	public void addInfo (String info) {
		// m_info must not be null here; each call copies the array and grows it by one, so adding
		// n lines costs O(n squared) copies.
		String[] newInfo = new String[m_info.length +1];
		System.arraycopy(m_info, 0, newInfo, 0, m_info.length);
		newInfo[m_info.length] = info;
		m_info = newInfo;
	}

	/** Shows the splash screen, replacing any splash screen already shown.
	 * @param parentFrame Main frame owning the splash screen.
	 * @param bDisposeOnClick If TRUE a click on the splash screen hides it.
	 */
	public void showSplash (FMainFrameWnd parentFrame, boolean bDisposeOnClick) {
		// The image is reloaded from the URL on every call and dropped again by hideSplash, so a
		// later show never paints a stale image.
		m_image = new ImageIcon(m_imageURL).getImage();

		// The previous dialog is kept and disposed only after the new one is visible, so a
		// replacement never leaves a gap with no splash on screen.
		JDialog oldFrame = m_frame;
		m_frame = new JDialog(parentFrame, false);
		m_frame.setUndecorated(true);
		m_frame.getRootPane().setBorder(BorderFactory.createLineBorder(Color.BLACK));
		Container cp = m_frame.getContentPane();
  		cp.setLayout(new GridLayout(1, 1));

		m_backPanel = new BackPanel();
		cp.add(m_backPanel);
		m_backPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		m_backPanel.setLayout(new BoxLayout(m_backPanel, BoxLayout.Y_AXIS));
		m_backPanel.add(Box.createVerticalGlue());
		m_backPanel.add(m_loadingText);

		// pack sizes the dialog from BackPanel's preferred size, which is the image size when the
		// image is loaded.
		m_frame.pack();
		m_frame.setLocationRelativeTo(null);
		m_frame.setVisible(true);

		if (oldFrame != null)
			oldFrame.dispose();

		// The listener is added to the new panel only; the old panel goes with its disposed
		// dialog.
		if (bDisposeOnClick)
			installListeners();
	}

	private void installListeners () {
		m_backPanel.addMouseListener(this);
	}

	private void uninstallListeners () {
		m_backPanel.removeMouseListener(this);
	}

	public void setLoadingText (String text) {
		m_loadingText.setText(text);
	}

	/** Hides the splash screen if it is show. */
	public void hideSplash () {
		// hideSplash does nothing unless a dialog exists and is visible, so calling it twice is
		// harmless.
		if (m_frame != null && m_frame.isVisible()) {
			uninstallListeners();
			m_frame.dispose();
			// The loading label is shared by every dialog shown, so its text is cleared here to
			// keep it from reappearing on the next show.
			m_loadingText.setText("");
			m_frame = null;
			m_backPanel = null;
			m_image = null;
		}
	}


/**
 * background panel for the SplashScreen.
 */
private class BackPanel extends JPanel {
	public BackPanel () {
		this.setDoubleBuffered(false);
	}

	/**
	 * Paint the background and the information text lines.
	 */
	protected void paintComponent (Graphics g) {
		if (m_image != null) {
			g.drawImage(m_image, 0, 0,
				m_image.getWidth(null),
				m_image.getHeight(null),
				null);
		}

		// The bottom line of text sits one line height above the inset edge. With a 15 pixel line
		// height, 3 lines and a 10 pixel inset on a 300 pixel panel, the first baseline is at 300
		// - 10 - 15*4 = 230.
		int y = getSize().height - getInsets().bottom
			- g.getFontMetrics().getHeight() * (m_info.length+1);

		g.setColor(m_infoColor);
		int right = getSize().width - getInsets().right;
		g.setFont(UIManager.getFont("Label.font"));

		for (int ii=0; ii < m_info.length; ii++) {
			// Each line is right-aligned against the right inset edge.
			int x = right - g.getFontMetrics().stringWidth(m_info[ii]);
			g.drawString(m_info[ii], x, y);
			y += g.getFontMetrics().getHeight();
		}
	}

	public Dimension getPreferredSize () {
		if (m_image != null)
			return new Dimension(m_image.getWidth(null), m_image.getHeight(null));

		return super.getPreferredSize();
	}

	public Dimension getMinimumSize () {
		// Unlike getPreferredSize, this has no null check, so it must only be asked while an image
		// is loaded.
		return new Dimension(m_image.getWidth(null), m_image.getHeight(null));
	}
}


	public void mouseClicked (MouseEvent e) {
		// A left click with both Ctrl and Alt held calls easterEgg and keeps the splash open; any
		// other click hides it.
		if (e.getButton() == MouseEvent.BUTTON1 &&
			   ((e.getModifiersEx() & MouseEvent.CTRL_DOWN_MASK) >0 ) &&
			   ((e.getModifiersEx() & MouseEvent.ALT_DOWN_MASK)  >0 ) ) {
			easterEgg();
		}
		else
			hideSplash();
	}

	public void mouseEntered (MouseEvent e) {
	}

	public void mouseExited (MouseEvent e) {
	}

	public void mousePressed (MouseEvent e) {
	}

	public void mouseReleased (MouseEvent e) {
	}

	private void easterEgg () {
	}

}
