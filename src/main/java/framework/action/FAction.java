/*
 * Base Swing action that stores its name, icon, tooltip and accelerator in the AbstractAction
 * property map. At construction it builds a tooltip with a readable accelerator text, then
 * registers itself with FActionManager unless its class or any superclass below FAction carries
 * @Action. testAction sets the enabled state from getEnablingCondition, which subclasses override.
 * The cycle ID is only stored here, for callers of the IAction cycle methods.
 */
package framework.action;

import framework.FActionManager;
import framework.di.annotations.Action;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

public abstract class FAction extends AbstractAction implements IAction {
    /**
     * Starts at 0; nothing in this class reads it beyond the getter.
     */
    private int m_cycleID;

    /**
     * ctor following AbstractAction convention with addition of few arguments
     */
    public FAction() {
        this(null, null, null);
    }

    public FAction(String name) {
        this(name, null, null);
    }

    public FAction(String name, KeyStroke accelerator) {
        this(name, null, accelerator);
    }

    public FAction(String name, Icon icon) {
        this(name, icon, null);
    }

    public FAction(String name, Icon icon, KeyStroke accelerator) {
            this(name, icon, accelerator, true);
    }

    public FAction(String name, Icon icon, KeyStroke accelerator, boolean registerAction) {
        super(name, icon);
        // For example, with the default "+" delimiter, name "Save" and Ctrl+S give "Save
        // (Ctrl+S)". A null name is concatenated as the text "null".
        setToolTipText(name + (accelerator != null ? " " + '(' + getAcceleratorText(accelerator) + ")" : ""));
        if(accelerator != null) {
            putValue(ACCELERATOR_KEY, accelerator);
        }
        // Registration runs inside the constructor, so FActionManager receives the action before
        // any subclass fields are initialized.
        if (registerAction) {
            registerAction();
        }
    }

    public static String getAcceleratorText(KeyStroke accelerator) {
        // The delimiter comes from the current look and feel, with "+" as the fallback when it
        // defines none.
        String ds = UIManager.getString("MenuItem.acceleratorDelimiter");
        if(ds == null) {
            ds = "+";
        }
        String s = "";
        if(accelerator != null) {
            int i = accelerator.getModifiers();
            // Zero modifiers means no prefix and no delimiter are added.
            if(i > 0) {
                s = KeyEvent.getKeyModifiersText(i);
                s = s + ds;
            }
            i = accelerator.getKeyCode();
            // A key code of 0 marks a keystroke built from a typed character, so the character
            // itself is appended instead of a key name.
            if(i != 0) {
                s = s + KeyEvent.getKeyText(i);
            } else {
                s = s + accelerator.getKeyChar();
            }
        }
        return s;
    }

    protected void registerAction() {
        // if class is not annotated, then register it ...
        if (!hasAnnotation(getClass())) {
            FActionManager.addAction(this);
        }
    }

    /* -----------------------------------------
     * Allow check of parent too
     * ----------------------------------------- */
    private boolean hasAnnotation(Class<?> clazz) {
        // The search stops at FAction, so only the runtime class and its superclasses below
        // FAction are checked.
        if (clazz == FAction.class) {
            return false;
        }
        if ((clazz.getAnnotation(framework.di.annotations.Action.class)) != null) {
            return true;
        }
        return hasAnnotation(clazz.getSuperclass());
    }

    @Override
    abstract public void actionPerformed(ActionEvent ae);

    /* -----------------------------------------
     * Properties
     * ----------------------------------------- */
    public boolean getEnablingCondition() {
        // Default: always enabled until a subclass overrides this.
        return true;
    }

    public String getName() {
        return (String) super.getValue(NAME);
    }

    public void setName(String name) {
        super.putValue(NAME, name);
    }

    public String getToolTipText() {
        Object tt = getValue(SHORT_DESCRIPTION);
        if (tt != null ) {
            return tt.toString();
        } else {
            return null;
        }
    }

    public void setToolTipText(String tt) {
        putValue(SHORT_DESCRIPTION, tt);
    }

    public Icon getIcon() {
        return (Icon) getValue(SMALL_ICON);
    }

    public void setIcon(Icon icon) {
        putValue(SMALL_ICON, icon);
    }

    public boolean getCheckingCondition() {
        // Default: unchecked. FCheckAction overrides this to return its stored state.
        return false;
    }

    public void configureForAction(AbstractButton action_button) {
        // here we could, in case of checked action, configure a radio/check button ...
    }

    @Override
    public void testAction() {
        // test condition ---
        try {
            // If the condition throws, the enabled state stays as it was and only the stack trace
            // is printed.
            setEnabled(getEnablingCondition());
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /* -----------------------------------------
     * IAction, define action cycle
     * ----------------------------------------- */
    @Override
	public int getCycleID() {
        return m_cycleID;
    }

    @Override
	public void setCycleID(int cycleID) {
        m_cycleID = cycleID;
    }
}
