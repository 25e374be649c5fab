/*
 * A push button that carries a second ButtonModel for its drop-down part. When that model fires an
 * action, the button opens a popup menu just below the drop-down area that the UI delegate
 * reports, and then notifies the drop-down listeners, which are registered separately from the
 * button's own listeners. The drop-down part is usable only while both the whole button and the
 * drop-down model are enabled. While its direct parent is a JToolBar, it copies that toolbar's
 * orientation changes until it is removed.
 */
package framework.tool;

import framework.skin.base.ui.DefaultDropDownButtonUI;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.ButtonUI;

public class JDropDownButton extends JButton {
	/**
	 * updateUI looks up the delegate under this key, so the look and feel defaults must map it to
	 * a UI class.
	 */
	private static final String uiClassID = "DropDownButtonUI";
	private PropertyChangeListener m_propertyChangeListener;
	private EventListenerList m_dropDownListeners = new EventListenerList();
	private ButtonModel dropDownButtonModel;
	private int m_orientation = HORIZONTAL;
	/**
	 * This listener is attached to each drop-down model. The menu is opened before the drop-down
	 * listeners are notified, and those listeners still fire when no menu is created.
	 */
	private ActionListener m_dropActionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			openDropDownMenu();
			fireDropDownActionPerformed(e);
		}
	};

	public JDropDownButton() {
		this(null, null);
	}

	public JDropDownButton(Action a) {
		this(null, null);
		setAction(a);
	}

	public JDropDownButton(Icon icon) {
		this(null, icon);
	}

	public JDropDownButton(String text) {
		this(text, null);
	}

	public JDropDownButton(String text, Icon icon) {
		super(text, icon);
		// The drop-down part gets its own model, separate from the main model that super
		// installed, so the two parts keep their own pressed, rollover and enabled state.
		setDropDownButtonModel(new DefaultButtonModel());
	}

	public void updateUI() {
		setUI((ButtonUI) UIManager.getUI(this));
	}

	public String getUIClassID() {
		return uiClassID;
	}

	/**
	 * Add a <code>ActionListener</code> for the <code>JDropDownButton</code>
	 * dropdown.
	 */
	public void addDropDownActionListener(ActionListener l) {
		m_dropDownListeners.add(ActionListener.class, l);
	}

	/**
	 * Remove an <code>ActionListener</code> from the <code>JDropDownButton</code>
	 * dropdown.
	 */
	public void removeDropDownActionListener(ActionListener l) {
		m_dropDownListeners.remove(ActionListener.class, l);
	}

	/*
	 * fire ActionEvent
	 */
	public void fireDropDownActionPerformed(ActionEvent event) {
		// The listener list holds type/listener pairs, hence the step of 2 from the end. The event
		// is built once, at the first matching listener, with this button as its source; it
		// carries the incoming command, or the button's own command when that is null.
		Object[] listeners = m_dropDownListeners.getListenerList();
		ActionEvent e = null;
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ActionListener.class) {
				if (e == null) {
					String actionCommand = event.getActionCommand();
					if (actionCommand == null) {
						actionCommand = getActionCommand();
					}
					e = new ActionEvent(JDropDownButton.this,
							ActionEvent.ACTION_PERFORMED, actionCommand, event
									.getWhen(), event.getModifiers());
				}
				((ActionListener) listeners[i + 1]).actionPerformed(e);
			}
		}
	}

	/**
	 * The installed UI must be a DefaultDropDownButtonUI; any other delegate makes this cast fail.
	 */
	public Rectangle getDrowDownBounds() {
		return ((DefaultDropDownButtonUI) getUI()).getDropDownBounds(this);
	}

	public void openDropDownMenu() {
		JPopupMenu menu = createPopupMenu();
		if (menu == null)
			return;
		// The menu's top-left corner goes at the bottom-left of the drop-down area: bounds x=60,
		// y=0, height=24 show it at (60, 24) in this button's coordinates.
		Rectangle rect = getDrowDownBounds();
		int x = rect.x;
		int y = rect.y + rect.height;
		menu.show(this, x,y);
	}

	public ButtonModel getDropDownButtonModel() {
		return dropDownButtonModel;
	}

	/**
	 * Sets the button's model.
	 * 
	 * @beaninfo bound: true hidden: true attribute: visualUpdate true
	 * @param newModel
	 *            the new model for this dropdownbutton
	 */
	public void setDropDownButtonModel(ButtonModel newModel) {
		// Listeners come off the old model before the swap so that model no longer drives this
		// button. The new model gets the inherited change and item listeners plus the drop action
		// listener.
		ButtonModel oldModel = getDropDownButtonModel();
		if (oldModel != null) {
			oldModel.removeChangeListener(changeListener);
			oldModel.removeActionListener(m_dropActionListener);
			oldModel.removeItemListener(itemListener);
		}

		dropDownButtonModel = newModel;

		if (newModel != null) {
			newModel.addChangeListener(changeListener);
			newModel.addActionListener(m_dropActionListener);
			newModel.addItemListener(itemListener);
			setDropDownButtonEnabled(newModel.isEnabled());
		}

		firePropertyChange("model", oldModel, newModel);
		if (newModel != oldModel) {
			revalidate();
			repaint();
		}
	}

	public void setDropDownButtonEnabled(boolean bEnable) {
		// This needs a non-null drop-down model. Rollover is cleared on disabling so the part is
		// not left drawn as hovered.
		if (!bEnable && dropDownButtonModel.isRollover()) {
			dropDownButtonModel.setRollover(false);
		}

		// definitely change the state of the button
		dropDownButtonModel.setEnabled(bEnable);
	}

	public boolean isDropDownButtonEnabled() {
		// button is enabled => user can press dropdown button
		if (isEnabled() && dropDownButtonModel.isEnabled())
			return true;
		return false;
	}

	public void setOrientation(int orientation) {
		m_orientation = orientation;
	}

	public int getOrientation() {
		return m_orientation;
	}

	/**
	 * By default this returns an empty menu. A subclass may fill or replace it, and returning null
	 * makes openDropDownMenu do nothing.
	 */
	protected JPopupMenu createPopupMenu() {
		return new JPopupMenu();
	}

	public void addNotify() {
		super.addNotify();
		Component parent = getParent();
		// Only later orientation changes are copied; the toolbar's current orientation is not read
		// here.
		if (parent instanceof JToolBar) {
			// follow the orientation of the enclosing toolbar
			m_propertyChangeListener = new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					if ("orientation".equals(evt.getPropertyName())) {
						setOrientation(((JToolBar) getParent()).getOrientation());
					}
				}
			};
			parent.addPropertyChangeListener(m_propertyChangeListener);
		}
	}

	public void removeNotify() {
		super.removeNotify();
		Component parent = getParent();
		if (parent instanceof JToolBar && m_propertyChangeListener != null) {
			parent.removePropertyChangeListener(m_propertyChangeListener);
			m_propertyChangeListener = null;
		}
	}
}
