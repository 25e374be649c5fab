package framework.tool;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A titled pane holding one component; a click on the title collapses or expands it. The UI
 * delegate ("CollapsiblePaneUI") paints the title and animates the change, then calls
 * setCollapsedImpl.
 */
public class JCollapsiblePane extends JComponent {
	private static final String uiClassID = "CollapsiblePaneUI";

	private String m_text;
	private Component m_component;
	private boolean m_bCollapsed = false;
	private boolean m_bCollapsible = true;
	private Color m_rolloverForeground;
	private Color m_componentBkColor;

	public JCollapsiblePane(String title, Component component) {
		m_text = title;
		m_component = component;
		add(component);
		updateUI();
	}

	public String getUIClassID() {
		return uiClassID;
	}

	public void updateUI() {
		setUI(UIManager.getUI(this));
	}

	public String getText() {
		return m_text;
	}

	public Component getComponent() {
		return m_component;
	}

	public boolean isCollapsed() {
		return m_bCollapsed;
	}

	/**
	 * Sets the state without animation; the UI calls it when its animation ends and has already
	 * shown or hidden the component.
	 */
	public void setCollapsedImpl(boolean bCollapsed) {
		boolean old = m_bCollapsed;
		m_bCollapsed = bCollapsed;
		revalidate();
		repaint();
		firePropertyChange("collapsed", old, bCollapsed);
	}

	public boolean isCollapsible() {
		return m_bCollapsible;
	}

	/**
	 * The UI installs its title listeners only on a collapsible pane, so it is installed again.
	 */
	public void setCollapsible(boolean bCollapsible) {
		m_bCollapsible = bCollapsible;
		updateUI();
	}

	public Color getRolloverForeground() {
		return m_rolloverForeground;
	}

	public void setRolloverForeground(Color color) {
		m_rolloverForeground = color;
		repaint();
	}

	public Color getComponentBkColor() {
		return m_componentBkColor;
	}

	public void setComponentBkColor(Color color) {
		m_componentBkColor = color;
		repaint();
	}

	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}

	public void removeChangeListener(ChangeListener l) {
		listenerList.remove(ChangeListener.class, l);
	}

	/**
	 * Tells the change listeners that the pane starts collapsing or expanding; isCollapsed still
	 * gives the state before the change.
	 */
	public void fireCollapingEvent() {
		ChangeEvent e = new ChangeEvent(this);
		for (ChangeListener l : listenerList.getListeners(ChangeListener.class)) {
			l.stateChanged(e);
		}
	}
}
