/*
 * Abstract action with a boolean checked state, published as the "checked" property change.
 * configureForAction turns an AbstractButton into a toggle and adds two listeners. Button clicks
 * update the checked state, and checked changes update the button's selection. testAction first
 * updates enablement, then sets checked from getCheckingCondition.
 */
package framework.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

/**
 * Checked button supporting checked/unchecked state and its visual representation
 * Checking state is defined by this action.
 */
public abstract class FCheckAction extends FAction {

	/**
	 * Property name used both by the button listener here and by FActionGroup.
	 */
	public final static String CHECKED = "checked";
	
	boolean m_bChecked = false;

	/**
	 * ctor
	 */
	public FCheckAction() {
		super();
	}

	public FCheckAction(String name, Icon icon, KeyStroke accelerator) {
		super(name, icon, accelerator);
	}

	public FCheckAction(String name, Icon icon) {
		super(name, icon);
	}

	public FCheckAction(String name, KeyStroke accelerator) {
		super(name, accelerator);
	}

	public FCheckAction(String name) {
		super(name);
	}

	/**
	 * @return whether this action is checked or not
	 */
    public boolean getCheckingCondition() {
        // Returns the stored state, so the default testAction leaves the state unchanged.
        // Subclasses override this to derive it from application state.
        return m_bChecked;
    }

    @Override
	public abstract void actionPerformed(ActionEvent ae);
    
    /* -----------------------------------------
     * Properties
     * ----------------------------------------- */    
    public void setChecked(boolean checked) {
    	boolean oldVal  = m_bChecked;
    	// Firing only on a real change breaks the loop between the button listener and the action
    	// listener.
    	if (oldVal != checked) {
    		m_bChecked = checked;
    		firePropertyChange(CHECKED, oldVal, checked);
    	}    	
    }
    
    public boolean isChecked() {
    	return m_bChecked;
    }
    
   
    /* -----------------------------------------
     * Enablement, validation property methods
     * ----------------------------------------- */
    @Override
	public void testAction() {
    	super.testAction();
		// test condition ---
		try {
			// Runs after super.testAction, so a failing enabling condition does not prevent this
			// update.
			setChecked(getCheckingCondition());
		} catch(Throwable ex) {
			ex.printStackTrace();
		}
    }
   
    /* -----------------------------------------
     * Interface to (abstract) action instance.
     * Appropriate button are created.     
     * ----------------------------------------- */
    
    @Override
	public void configureForAction(AbstractButton b) {

    	// The toggle model keeps the selected state across clicks; the button's previous model is
    	// replaced.
    	b.setModel(new JToggleButton.ToggleButtonModel());
    	// if this is a menu item, we configure it to have a checked UI
		if (b instanceof JMenuItem) {
			// If the UI class is missing or cannot be instantiated, the exception is swallowed and
			// the item keeps its current UI.
			Class<?> uic = UIManager.getDefaults().getUIClass("CheckBoxMenuItemUI");
			try {
				b.setUI((ButtonUI)uic.newInstance());
			} catch(Exception ex) {}
		}
    	
    	// Each call adds new listeners, so configuring the same button twice doubles them.
    	setListeners(b);
    	// Brings the button into line with the current state, since the listeners only react to
    	// later changes.
    	b.setSelected(isChecked());
    }
    
    private void setListeners(final AbstractButton b) {
        // The action keeps a reference to the button through this listener for as long as the
        // action lives.
        addPropertyChangeListener(new ButtonPropertyChangeListener(b));		
        b.addActionListener(new ButtonActionListener(this));
    }
	
    
    /* -----------------------------------------
     * Property changer (on check property)
     * ----------------------------------------- */
    private class ButtonPropertyChangeListener implements PropertyChangeListener {

        AbstractButton m_b;

        ButtonPropertyChangeListener(AbstractButton b) {
            m_b = b;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (CHECKED.equals(evt.getPropertyName())) {
                Boolean checkedState = (Boolean) evt.getNewValue();
                // When the change came from a click, the button already has this value, so setting
                // it again changes nothing.
                m_b.setSelected(checkedState);
                m_b.repaint();
            }
        }
    }
 
	/* -----------------------------------------
     * Action listener (on click)
     * ----------------------------------------- */
    private class ButtonActionListener implements ActionListener {

        // action executed localy, on local event ---
        FCheckAction m_a;

        ButtonActionListener(FCheckAction a) {
            m_a = a;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
        	// The toggle model has already flipped the selection before action listeners run, so
        	// isSelected gives the new state.
        	m_a.setChecked(((AbstractButton) e.getSource()).isSelected());
        }
       
    }
}
