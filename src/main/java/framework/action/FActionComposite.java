package framework.action;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Composite action, consisting of several sub-actions
 * Such action is available as (big) button as in toolbars or as menu 
 * or popup menu item,
 * Sub-actions could be reflected on composite-button as dropdown menu; however 
 * this behaviour is rather specific to parent JFrame
 */
public abstract class FActionComposite extends FAction {
	
	/**
	 * Every constructor registers through FAction unless the four-argument form passes false.
	 */
	public FActionComposite() {
	}

	public FActionComposite(String name, Icon icon, KeyStroke accelerator) {
		super(name, icon, accelerator);
	}

	public FActionComposite(String name, Icon icon) {
		super(name, icon);
	}

	public FActionComposite(String name, KeyStroke accelerator) {
		super(name, accelerator);
	}

	public FActionComposite(String name) {
		super(name);
	}

    public FActionComposite(String name, Icon icon, KeyStroke accelerator, boolean registerAction) {
		super(name, icon, accelerator, registerAction);
	}

	/**
	 * @return empty array !!!; override it to provide particular sub-actions
	 */
	public Action[] getSubActions() {
		return new Action[0];
	}
		
    /* -----------------------------------------
     * property, defining whether of not enabled
     * ----------------------------------------- */
	public boolean getDropDownEnablingCondition() {
		return true;
	}

	
    /* -----------------------------------------
     * property, defining state of this action
     * ----------------------------------------- */
	@Override
	public void testAction() {
		// The drop-down can only be on while the action itself is enabled and the drop-down
		// condition also holds.
		super.testAction();
		setDropDownEnabled(isEnabled() && getDropDownEnablingCondition());
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (!enabled) {
			setDropDownEnabled(false);
		}
	}
	
	/* -----------------------------------------
	 * Define state in this case
	 * ----------------------------------------- */	
	private boolean m_bDropDownEnabled = true;

	/**
	 * Fires "dropdownenabled" only on a real change, so listeners see no repeated events.
	 */
	public void setDropDownEnabled(boolean enabled) {
		boolean oldVal = m_bDropDownEnabled;
		if (oldVal != enabled) {
			m_bDropDownEnabled = enabled;
			firePropertyChange("dropdownenabled", oldVal, enabled);
		}
	}

	public boolean isDropDownEnabled() {
		return m_bDropDownEnabled;
	}
	
}
