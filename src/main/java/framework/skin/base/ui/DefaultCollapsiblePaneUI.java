/*
 * Paints a pane with a 25-pixel title band, an optional collapse icon and a bordered area for one
 * content component, and animates collapsing and expanding. A click in the title band of a
 * collapsible pane calls collapsePane, which fires the pane's collapsing event and starts a Swing
 * timer. On each tick, AnimationListener moves m_animationHeight by an eased step, and
 * getPreferredSize and getMaximumSize report that height, so revalidation resizes the pane. When
 * the height leaves its range, the timer stops and the pane's collapsed state is flipped. createUI
 * makes a new delegate for each component, so the highlight and animation fields belong to one
 * pane.
 */
package framework.skin.base.ui;

import framework.tool.JCollapsiblePane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.MouseInputAdapter;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

public class DefaultCollapsiblePaneUI extends ComponentUI {
	private static final int TIMER = 30;
	/**
	 * These three colours are read once when the class loads, so they keep the values of the look
	 * and feel that is current at that moment.
	 */
	private static final Color m_titleBk = UIManager.getColor("activeCaption");
	private static final Color m_titleFg = UIManager.getColor("inactiveCaptionText");
	private static final Color m_titleHiFg = UIManager.getColor("activeCaptionText");
	/**
	 * Scales the eased step in getStep: with 0.6 and 100 pixels of content, the step peaks at 17
	 * pixels.
	 */
	private float m_animationSpeed = 0.6f;

	//collapsible icon
	private class CollapseIcon implements Icon {
		@Override public int getIconHeight() {
			return 16;
		}
		
		@Override public int getIconWidth() {
			return 16;
		}

		/**
		 * Draws a white 15-pixel disc with two chevrons in the pane's foreground, or in its
		 * rollover foreground while highlighted. The chevrons point down while m_bCollapsed, as
		 * set in paint, and up otherwise.
		 */
		@Override public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(Color.WHITE);
			g.fillOval(x, y, 15, 15);
			
			JCollapsiblePane pane = (JCollapsiblePane) c;
			g.setColor(m_bHilighted? pane.getRolloverForeground(): pane.getForeground());
			
			if (m_bCollapsed) {
				g.drawLine(x + 4, y + 4, x + 7, y + 7);
				g.drawLine(x + 7, y + 7, x + 10, y + 4);
				
				g.drawLine(x + 4, y + 8, x + 7, y + 11);
				g.drawLine(x + 7, y + 11, x + 10, y + 8);
			} else {
				g.drawLine(x + 4, y + 6, x + 7, y + 3);
				g.drawLine(x + 7, y + 3, x + 10, y + 6);							
				
				g.drawLine(x + 4, y + 10, x + 7, y + 7);
				g.drawLine(x + 7, y + 7, x + 10, y + 10);							
			}
		}
	}

	//hilight listener
	private class HilightMouseListener extends MouseInputAdapter {
		@Override public void mouseExited(MouseEvent e) {
			m_bHilighted = false;
			e.getComponent().repaint();
		}
		
		@Override public void mouseMoved(MouseEvent e) {
			// Highlighting applies only in the title band, y from 0 to 24. Repainting only on a
			// change avoids a repaint for every mouse move.
			boolean newHilighted = e.getY() >= 0 && e.getY() < getTitleHeight();
			if (newHilighted != m_bHilighted) {
				m_bHilighted = newHilighted;
				e.getComponent().repaint();
			}
		}

		@Override public void mouseClicked(MouseEvent e) {
			// Clicks in the content area below the title band do not toggle the pane.
			if (e.getY() >= 0 && e.getY() < getTitleHeight()){
				JCollapsiblePane cp = (JCollapsiblePane)e.getComponent();
				collapsePane(cp);
			}	
		}		
	}
	
	private static final Color m_componentBk = Color.WHITE;
	private boolean m_bHilighted = false;
	private boolean m_bCollapsed = false;
	private static final int LEFT_BORDER = 10;
	private static final int RIGHT_BORDER = 10;
	private Icon m_collapseIcon = new CollapseIcon();
	private Timer m_timer = null;
	private int m_animationHeight = 0;
	private int m_animationTotHeight;
	private HilightMouseListener m_listener = null;
	private Composite m_lastComposite = null;
	
	//animation listener
	private class AnimationListener implements ActionListener {
		private JCollapsiblePane m_pane;
		private final Object MUTEX = new Object();

		/**
		 * Expanding starts at height 0 and collapsing starts at the content's full preferred
		 * height. The content is made visible so that it shows while the area grows or shrinks.
		 */
		AnimationListener(JCollapsiblePane c) {
			m_pane = c;
			m_animationHeight = m_pane.isCollapsed() ? 0 : 
				m_pane.getComponent().getPreferredSize().height;
			
			Component component = c.getComponent(); 
			m_animationTotHeight = component.getPreferredSize().height;
			component.setVisible(true);
		}

		@Override public void actionPerformed(ActionEvent e) {
			synchronized (MUTEX) {
				//update animation height
				if (m_pane.isCollapsed()) {
					// The collapsed flag still holds the state from before the animation, so a
					// collapsed pane is being expanded and its height grows.
					m_animationHeight += getStep();
				} else {
					m_animationHeight -= getStep();
				}
				
				//check - is animation has finished
				if (m_animationHeight >= 0 && m_animationHeight <= m_animationTotHeight) {
					createComposite();
				} else {
					//stop timer
					m_timer.stop();
					// Past either end the animation stops, and clearing the timer lets
					// collapsePane accept a new request. The content then stays visible only if
					// the pane was expanding, because the flag has not yet been flipped.
					m_timer = null;
					
					//show hidden component
					m_pane.getComponent().setVisible(m_pane.isCollapsed());
					//stop composite
					m_lastComposite = null;					
				}
				
				//relayout with the new height
				m_pane.revalidate();

				//actually collapse or expand component
				if (m_timer == null)
					m_pane.setCollapsedImpl(!m_pane.isCollapsed());
			}
		}

		@SuppressWarnings("unused")
		private int getStep() {
			final double b = m_animationSpeed;
			final double s = m_animationTotHeight;
			final double x = m_animationHeight;
			// Eased step: with s = 100 and speed 0.6, x = 0 gives 2, x = 50 gives 17 and x = 100
			// gives 2, so motion is fastest midway, and the added 2 keeps it moving at the ends.
			// With s = 0, 0/0 is NaN, which casts to 0, so the step is 2 and the animation ends on
			// the first tick.
			return ((int)((((s - x) * b * x) / s) )) + 2;
		}		
	}
	
	public static ComponentUI createUI(JComponent c) {
		return new DefaultCollapsiblePaneUI();
	}
	
	@Override
	public void paint(Graphics g, JComponent c) {
		Graphics2D g2 = (Graphics2D) g;
		// m_bCollapsed is refreshed on each paint so that CollapseIcon draws the current state.
		JCollapsiblePane cp = (JCollapsiblePane) c;
		
		//get the collapsed state
		m_bCollapsed = cp.isCollapsed();
		
		// Antialiasing is on only for the title background and the icon, and it is switched off
		// again before the text is drawn.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		//draw titled background
		drawTitleBk(g2, cp);

		//draw icon
		drawIcon(g2, cp);

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		
		//draw title text
		drawTitleText(g2, cp);
		
		//prepare composite
		if (m_timer != null)
			prepareGraphics(g2);
		
		//draw component's background
		if (!m_bCollapsed || m_timer != null) {
			// The content area is drawn while the pane is expanded or animating, so the growing or
			// shrinking area is visible.
			drawComponentBk(g2, cp);
		}
	}
	
	public void prepareGraphics(Graphics g) {
		if (m_lastComposite != null)
			((Graphics2D) g).setComposite(m_lastComposite);
	}

	private void createComposite() {
	}

	protected void drawTitleBk(Graphics2D g2, JCollapsiblePane c) {
		//do not surround with by antialias hints, because is used few times
		//if needed draw titled background with antialiasing
		
		//header title bk background
		int width = c.getWidth();
		int height = getTitleHeight();
		
		g2.setColor(c.getBackground());
		g2.fillRect(0, 0, width, height);
	}

	private void drawTitleText(Graphics2D g2, JCollapsiblePane c) {
		//draw title text
		String title = c.getText();
		// A throwaway JLabel renders the title, sized to the width left after both borders and the
		// icon.
		JLabel label = new JLabel(title);
		label.setFont(c.getFont());
		label.setSize(c.getWidth() - LEFT_BORDER - RIGHT_BORDER - m_collapseIcon.getIconWidth(),
					label.getPreferredSize().height);
		label.setForeground(m_bHilighted? c.getRolloverForeground(): c.getForeground());
		// Centres the label vertically: a 15-pixel label in the 25-pixel band is offset by 5. The
		// translation is undone afterwards, so later drawing keeps the original origin.
		g2.translate(LEFT_BORDER, (getTitleHeight() - label.getHeight()) / 2);
		label.paint(g2);
		g2.translate(-LEFT_BORDER, -(getTitleHeight() - label.getHeight()) / 2);
	}

	private void drawIcon(Graphics2D g2, JCollapsiblePane c) {
		if (!c.isCollapsible()) 
			return;
		
		// Right-aligned inside the right border and centred in the band: x = width - 26, y = (25 -
		// 16) / 2 = 4.
		m_collapseIcon.paintIcon(c, g2, c.getWidth() - RIGHT_BORDER - m_collapseIcon.getIconWidth(), 
				(getTitleHeight() - m_collapseIcon.getIconHeight()) / 2);
	}

	protected void drawComponentBk(Graphics2D g2, JCollapsiblePane c) {
		//draw left/bottom/right lines
		g2.setColor(Color.WHITE);
		int w = c.getWidth();
		int h = c.getHeight();
		g2.drawLine(0, getTitleHeight(), 0, h - 1);
		g2.drawLine(0, h - 1, w - 1, h - 1);
		g2.drawLine(w - 1, h - 1, w - 1, getTitleHeight());		

		//fill with background color		
		g2.setColor(c.getComponentBkColor());
		// Fills the area below the title band inside a 1-pixel edge, then outlines that area in
		// black.
		g2.fillRect(1, getTitleHeight(), w - 2, h - getTitleHeight() - 1);
		//draw shadow
		g2.setColor(Color.BLACK);
		g2.drawRect(0, getTitleHeight(), w - 1, h - getTitleHeight() - 1);
	}

	protected void installColors(JComponent c) {
		JCollapsiblePane cp = (JCollapsiblePane) c;
		
		// Only null or UIResource values are replaced, so colours set by the application survive a
		// reinstall of the UI.
		if (c.getBackground() == null || c.getBackground() instanceof UIResource)
			c.setBackground(m_titleBk);
		if (c.getForeground() == null || c.getForeground() instanceof UIResource)
			c.setForeground(m_titleFg);
		if (cp.getRolloverForeground() == null || cp.getRolloverForeground() instanceof UIResource)
			cp.setRolloverForeground(m_titleHiFg);
		if (cp.getComponentBkColor() == null || cp.getComponentBkColor() instanceof UIResource)
			cp.setComponentBkColor(m_componentBk);
	}
	 
	@Override
	public void installUI(JComponent c) {
		JCollapsiblePane cp = (JCollapsiblePane) c;
		
		//install colors
		installColors(c);
		
		//font -> set bold
		if (c.getFont() == null || c.getFont() instanceof UIResource)
			c.setFont(UIManager.getFont("Label.font").deriveFont(Font.BOLD));
		
		//set layout
		c.setOpaque(false);
		// A 1x1 grid makes the single content fill the area inside the border. The border's top
		// inset reserves the title band, and its 1-pixel bottom matches the +1 in the size
		// methods.
		c.setLayout(new GridLayout(1, 1));
		c.setBorder(BorderFactory.createEmptyBorder(getTitleHeight(), 1, 1, 1));
		
		//add listener
		installListeners(cp);

		//make the content transparent
		Component component = cp.getComponent();
		// Non-opaque content lets the background painted by drawComponentBk show through.
		if (component instanceof JComponent)
			((JComponent) component).setOpaque(false);
				
		//set double buffered
		cp.setDoubleBuffered(true);
	}
	
	@Override
	public void uninstallUI(JComponent c) {
		uninstallListeners((JCollapsiblePane) c);	
	}

	private void installListeners(JCollapsiblePane c) {
		// A pane that is not collapsible gets no highlight or click handling.
		if (!c.isCollapsible()) {
			return;
		}
		
		m_listener = new HilightMouseListener();
		c.addMouseListener(m_listener);
		c.addMouseMotionListener(m_listener);
	}

	private void uninstallListeners(JCollapsiblePane c) {
		// m_listener stays null for a pane that is not collapsible, so nothing is removed then.
		if (m_listener != null) {
			c.removeMouseListener(m_listener);
			c.removeMouseMotionListener(m_listener);
		}
	}

	protected int getTitleHeight() {
		return 25;
	}
	
	public boolean isPointInsideTitle(Point pt) {
	      if (pt.y >= 0 && pt.y < getTitleHeight())
	          return true;
	      return false;
	}
	
	@Override
	public Dimension getMaximumSize(JComponent c) {
		Dimension dim = new Dimension(Integer.MAX_VALUE, 0);
		
		//create preferred component
		JCollapsiblePane cp = (JCollapsiblePane) c;
		// With content of preferred height 80, an expanded pane reports 25 + 80 + 1 = 106, while a
		// collapsed pane that is not animating reports only 25.
		if (cp.isCollapsed() && m_timer == null)
			dim.height = getTitleHeight();
		else {
			//expanded or animated
			int componentHeight = m_timer != null? m_animationHeight: 
				cp.getComponent().getPreferredSize().height;
			dim.height = getTitleHeight() + componentHeight + 1;
		}

		return dim;
	}
	
	@Override
	public Dimension getPreferredSize(JComponent c) {
		Dimension dim = new Dimension(100, 0);

		//create preferred component
		JCollapsiblePane cp = (JCollapsiblePane) c;
		// While animating, the current animation height is used, so each revalidate after a tick
		// lays the pane out at its new size.
		int componentHeight = m_timer != null? m_animationHeight: 
			cp.isCollapsed()? 0: cp.getComponent().getPreferredSize().height;
		dim.height = getTitleHeight() + componentHeight + 1;

		return dim;
	}
	
	/**
	 * Requests made while an animation runs are ignored. The collapsed state changes only when the
	 * animation listener finishes.
	 */
	public synchronized void collapsePane(JCollapsiblePane c) {
		//if the animation is already present
		if (m_timer != null)
			return;
		
		//notifies a collapsing pane
		c.fireCollapingEvent();
		
		//start animation
		m_timer = new Timer(TIMER, new AnimationListener(c));
		// Ticks every 30 milliseconds on the event dispatch thread.
		m_timer.start();
	}

	/**
	 * Takes effect on the next step computed by a running or later animation.
	 */
	public void setAnimationSpeed(float speed) {
		m_animationSpeed = speed;
	}
}
