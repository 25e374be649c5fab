package framework.tool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * <p>标题: JTabbedPane风格的按钮条组件</p>
 * <p>说明: JTabbedPane风格的按钮条组件</p>
 */
public class JButtonPane extends JPanel {

	private ButtonToolbar m_toolbar; // button bar;
	private Color m_buttonbarBkColor = Color.WHITE; // button bar's background color
	private Color m_buttonbarBorderColor = new Color(127, 157, 185); // button bar's border color
	private Color m_selectedButtonBkColor = new Color(193, 210, 238); // seleced button's background color
	private Color m_selectedButtonBorderColor = new Color(49, 106, 197); // selected button's border color
	private Color m_selectedButtonTextColor = Color.BLACK; // selected button's text color;
	private Color m_rolloverButtonBkColor = new Color(224, 232, 246); // rollover button's background color
	private Color m_rolloverButtonBorderColor = new Color(152, 180, 226); // rollover button's border color
	private Color m_rolloverButtonTextColor = Color.BLACK; // rollover button's text color
	private Color m_buttonBkColor = Color.WHITE; // button's background color;
	private Color m_buttonBorderColor = Color.WHITE; // button's border color;
	private Color m_buttonTextColor = Color.BLACK; // button's text color
	private List<ButtonBarElement> m_elements = new ArrayList<ButtonBarElement>(); // button elements
	private List<IButtonBarListener> m_listeners = new ArrayList<IButtonBarListener>(); // button bar listeners;
	private int m_selIndex = -1;
	private JPanel m_rightPanel = new JPanel(new BorderLayout(0, 10)); // right pane holds title bar and component area
	private JTitleBar m_titleBar = new JTitleBar(); // title bar show current selected title
	private Component m_lastComponent = null; // last active component
	private JPanel m_leftPanel;

	/**
	 * constructor
	 */
	public JButtonPane() {
		super(new BorderLayout());
		this.createUI();
	}

	private void createUI() {
		this.m_toolbar = new ButtonToolbar(this);
		this.m_leftPanel = new JPanel(new BorderLayout());
		// Preferred size is the toolbar's own size plus the scroll pane border, so the left column
		// is never squeezed narrower than the buttons; vertical overflow scrolls instead.
		JScrollPane scrollPane = new JScrollPane(this.m_toolbar) {
			@Override
			public Dimension getPreferredSize() {
				Dimension dim = m_toolbar.getPreferredSize();
				Insets i = this.getBorder().getBorderInsets(this);
				return new Dimension(dim.width + i.left + i.right, dim.height + i.top + i.bottom);
			}
		};
		// Horizontal scrolling is disabled because the preferred width already fits the toolbar.
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		this.m_leftPanel.add(scrollPane, BorderLayout.CENTER);
		this.add(this.m_leftPanel, BorderLayout.WEST);
		this.add(this.m_rightPanel, BorderLayout.CENTER);
		this.m_rightPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		this.m_titleBar.setBackground(new Color(49, 106, 197));
		this.m_titleBar.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		this.m_titleBar.setForeground(Color.WHITE);
		this.m_titleBar.setFont(this.m_titleBar.getFont().deriveFont(Font.BOLD, 16.0F));
		// A single space keeps the title bar at full text height before anything is selected; an
		// empty string would collapse it.
		this.m_titleBar.setText(" ");
		this.m_titleBar.setInternalBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		this.m_rightPanel.add(this.m_titleBar, BorderLayout.NORTH);
	}

	/**
	 * Each call replaces whatever was previously in the SOUTH slot of the left panel, since
	 * BorderLayout keeps one component per region.
	 */
	public void setBottomLeftComponent(Component c) {
		this.m_leftPanel.add(c, BorderLayout.SOUTH);
	}

	/**
	 * adds a button element with a component proxy to this button bar
	 * 
	 * @param icon button's icon
	 * @param iconText button's icon text;
	 * @param title title show on toolbar when the button is selected
	 * @param p component proxy
	 */
	public void addElement(Icon icon, String iconText, String title, IButtonBarComponentProxy p) {
		// Adding an element does not select it or repaint the bar; the selection index stays -1
		// until setSelectedIndex is called.
		this.m_elements.add(new ButtonBarElement(icon, iconText, title, p));
	}

	/**
	 * adds a button element to this button bar
	 * 
	 * @param icon button's icon
	 * @param iconText button's icon text;
	 * @param title title show on toolbar when the button is selected
	 * @param c component
	 */
	public void addElement(Icon icon, String iconText, String title, Component c) {
		this.m_elements.add(new ButtonBarElement(icon, iconText, title, new DefaultButtonBarComponentProxy(c)));
	}

	/**
	 * inserts a button element at the specified index
	 * 
	 * @param index
	 * @param icon
	 * @param iconText
	 * @param title
	 * @param p
	 */
	public void addElementAt(int index, Icon icon, String iconText, String title, IButtonBarComponentProxy p) {
		// Inserting at or before the selected index shifts the elements but not m_selIndex, so the
		// stored index then points at a different element.
		this.m_elements.add(index, new ButtonBarElement(icon, iconText, title, p));
	}

	public void addElementAt(int index, Icon icon, String iconText, String title, Component c) {
		this.m_elements.add(index, new ButtonBarElement(icon, iconText, title, new DefaultButtonBarComponentProxy(c)));
	}

	/**
	 * gets the index of current selected button
	 * 
	 * @return
	 */
	public int getSelectedIndex() {
		return this.m_selIndex;
	}

	/**
	 * Select the button at the specified index. The index is zero-based.<br>
	 * If the index is larger than the index of the last tab, or less than zero, this method does nothing.<br>
	 * If the button at <code>index</code> is the currently selected button, then this has no effect.
	 * 
	 * @param index index of the button to make selected
	 */
	public void setSelectedIndex(int index) {
		// Out of range indexes, including any index while the list is empty, are ignored silently.
		if (index >= 0 && index < this.m_elements.size()) {
			if (index == this.m_selIndex) {
				return;
			}
			// The old element is told it was hidden before its component is removed and before the
			// new one is loaded.
			int oldIndex = this.m_selIndex;
			this.m_selIndex = index;
			if (oldIndex >= 0) {
				ButtonBarElement element = this.m_elements.get(oldIndex);
				element.getProxy().componentHidden();
			}
			// Only the component actually added last is removed, so an element whose component is
			// null leaves the previous pane empty rather than stale.
			if (this.m_lastComponent != null) {
				this.m_rightPanel.remove(this.m_lastComponent);
			}
			ButtonBarElement element = this.m_elements.get(index);
			// First access is read before getComponent, which clears it; reading
			// afterwards would always report false.
			boolean bFirstTime = element.isFirstAccess();
			Component c = element.getComponent(true);
			if (c != null) {
				this.m_rightPanel.add(c, BorderLayout.CENTER);
				this.m_rightPanel.revalidate();
				this.m_lastComponent = c;
			}
			this.m_titleBar.setText(element.getTitle());
			this.revalidate();
			this.repaint();
			// componentShown is skipped on the first access, so a newly loaded component is not
			// notified twice.
			if (!bFirstTime) {
				element.getProxy().componentShown();
			}
			// Listeners are notified only after the layout and title have changed, so they see the
			// new selection.
			this.fireButtonBarEvent(index);
		}
	}

	/**
	 * gets the component associated with the specified button bar element<br>
	 * 
	 * @param index index of the button to return component for
	 * @param forceLoad force to load the component no matter if the specified button is selected
	 * @return the component attached to the specified button
	 */
	public Component getComponentAt(int index, boolean forceLoad) {
		// Throws IndexOutOfBoundsException for an invalid index, unlike setSelectedIndex.
		return this.m_elements.get(index).getComponent(forceLoad);
	}

	/**
	 * gets the current selected component;
	 * 
	 * @return current selected component
	 */
	public Component getSelectedComponent() {
		// Returns null while nothing is selected.
		return this.m_selIndex >= 0 ? this.getComponentAt(this.m_selIndex, true) : null;
	}

	/**
	 * gets button bar's background color
	 * 
	 * @return
	 */
	public Color getButtonbarBkColor() {
		return m_buttonbarBkColor;
	}

	/**
	 * sets button bar's background color
	 * 
	 * @param buttonbarBkColor
	 */
	public void setButtonbarBkColor(Color buttonbarBkColor) {
		this.m_buttonbarBkColor = buttonbarBkColor;
		this.repaint();
	}

	/**
	 * gets button bar's border color
	 * 
	 * @return
	 */
	public Color getButtonbarBorderColor() {
		return m_buttonbarBorderColor;
	}

	/**
	 * sets button bar's border coolor
	 * 
	 * @param buttonbarBorderColor
	 */
	public void setButtonbarBorderColor(Color buttonbarBorderColor) {
		this.m_buttonbarBorderColor = buttonbarBorderColor;
		this.repaint();
	}

	/**
	 * gets button's background color
	 * 
	 * @return
	 */
	public Color getButtonBkColor() {
		return m_buttonBkColor;
	}

	/**
	 * sets button's background color
	 * 
	 * @param buttonBkColor
	 */
	public void setButtonBkColor(Color buttonBkColor) {
		this.m_buttonBkColor = buttonBkColor;
		this.repaint();
	}

	/**
	 * gets button's border color
	 * 
	 * @return
	 */
	public Color getButtonBorderColor() {
		return m_buttonBorderColor;
	}

	/**
	 * sets button's border color
	 * 
	 * @param buttonBorderColor
	 */
	public void setButtonBorderColor(Color buttonBorderColor) {
		this.m_buttonBorderColor = buttonBorderColor;
		this.repaint();
	}

	/**
	 * gets button's text color
	 * 
	 * @return
	 */
	public Color getButtonTextColor() {
		return m_buttonTextColor;
	}

	/**
	 * sets button's text color
	 * 
	 * @param buttonTextColor
	 */
	public void setButtonTextColor(Color buttonTextColor) {
		this.m_buttonTextColor = buttonTextColor;
		this.repaint();
	}

	/**
	 * gets rollover button's background color
	 * 
	 * @return
	 */
	public Color getRolloverButtonBkColor() {
		return m_rolloverButtonBkColor;
	}

	/**
	 * sets rollover button's background color
	 * 
	 * @param rolloverButtonBkColor
	 */
	public void setRolloverButtonBkColor(Color rolloverButtonBkColor) {
		this.m_rolloverButtonBkColor = rolloverButtonBkColor;
		this.repaint();
	}

	/**
	 * gets rollover button's border color
	 * 
	 * @return
	 */
	public Color getRolloverButtonBorderColor() {
		return m_rolloverButtonBorderColor;
	}

	/**
	 * sets rollover button's border color
	 * 
	 * @param rolloverButtonBorderColor
	 */
	public void setRolloverButtonBorderColor(Color rolloverButtonBorderColor) {
		this.m_rolloverButtonBorderColor = rolloverButtonBorderColor;
		this.repaint();
	}

	/**
	 * gets rollover button's text color
	 * 
	 * @return
	 */
	public Color getRolloverButtonTextColor() {
		return m_rolloverButtonTextColor;
	}

	/**
	 * sets rollover button's text color
	 * 
	 * @param rolloverButtonTextColor
	 */
	public void setRolloverButtonTextColor(Color rolloverButtonTextColor) {
		this.m_rolloverButtonTextColor = rolloverButtonTextColor;
		this.repaint();
	}

	/**
	 * gets selected button's background color
	 * 
	 * @return
	 */
	public Color getSelectedButtonBkColor() {
		return m_selectedButtonBkColor;
	}

	/**
	 * sets selected button's background color
	 * 
	 * @param selectedButtonBkColor
	 */
	public void setSelectedButtonBkColor(Color selectedButtonBkColor) {
		this.m_selectedButtonBkColor = selectedButtonBkColor;
		this.repaint();
	}

	/**
	 * gets selected button's border color
	 * 
	 * @return
	 */
	public Color getSelectedButtonBorderColor() {
		return m_selectedButtonBorderColor;
	}

	/**
	 * sets selected button's border color
	 * 
	 * @param selectedButtonBorderColor
	 */
	public void setSelectedButtonBorderColor(Color selectedButtonBorderColor) {
		this.m_selectedButtonBorderColor = selectedButtonBorderColor;
		this.repaint();
	}

	/**
	 * gets selected button's text color
	 * 
	 * @return
	 */
	public Color getSelectedButtonTextColor() {
		return m_selectedButtonTextColor;
	}

	/**
	 * sets selected button's text color
	 * 
	 * @param selectedButtonTextColor
	 */
	public void setSelectedButtonTextColor(Color selectedButtonTextColor) {
		this.m_selectedButtonTextColor = selectedButtonTextColor;
		this.repaint();
	}

	/**
	 * gets title bar's background color
	 * 
	 * @return
	 */
	public Color getTitleBkColor() {
		return this.m_titleBar.getBackground();
	}

	/**
	 * sets title bar's background color
	 * 
	 * @param titleBkColor
	 */
	public void setTitleBkColor(Color titleBkColor) {
		// Title setters apply directly to the title bar; the button colour setters only store the
		// value and repaint.
		this.m_titleBar.setBackground(titleBkColor);
	}

	/**
	 * gets title font
	 * 
	 * @return
	 */
	public Font getTitleFont() {
		return this.m_titleBar.getFont();
	}

	/**
	 * sets title font
	 * 
	 * @param font
	 */
	public void setTitleFont(Font font) {
		this.m_titleBar.setFont(font);
	}

	/**
	 * gets title text color
	 * 
	 * @return
	 */
	public Color getTitleTextColor() {
		return this.m_titleBar.getForeground();
	}

	/**
	 * sets title text color
	 * 
	 * @param titleTextColor
	 */
	public void setTitleTextColor(Color titleTextColor) {
		this.m_titleBar.setForeground(titleTextColor);
	}

	/**
	 * gets the number of buttons of this pane.
	 * 
	 * @return
	 */
	public int getElementCount() {
		return this.m_elements.size();
	}

	/**
	 * adds a button bar listener to this pane;
	 * 
	 * @param l
	 */
	public void addButtonBarListener(IButtonBarListener l) {
		this.m_listeners.add(l);
	}

	/**
	 * removes a button bar listener
	 * 
	 * @param l
	 */
	public void removeButtonBarListener(IButtonBarListener l) {
		this.m_listeners.remove(l);
	}

	/**
	 * fires a button bar event
	 * 
	 * @param buttonIndex index of the button been clicked;
	 */
	public void fireButtonBarEvent(int buttonIndex) {
		// The event is built lazily, so no object is created when there are no listeners, and all
		// listeners share one instance.
		ButtonBarEvent evt = null;
		for (IButtonBarListener l : this.m_listeners) {
			if (evt == null) {
				evt = new ButtonBarEvent(this, buttonIndex);
			}
			l.actionPerformed(evt);
		}
	}

	/**
	 * Returns the live list, not a copy; changes through it skip any selection bookkeeping.
	 */
	List<ButtonBarElement> getElementList() {
		return this.m_elements;
	}

}
