/*
 * Implements the Edit menu's Cut command, built like Copy and Paste. A localized name, the cut.gif
 * icon and Ctrl+X are filled in step by step through the constructor chain. The command acts on
 * the application's active document only when that document implements ICutCopyPaste, and it goes
 * through the proxy from Injector.createProxy both to cut and to ask whether cutting is possible.
 */
package framework.action.predef;

import framework.FApplication;
import framework.FDocument;
import framework.Messages;
import framework.action.FActionFactory;
import framework.ccp.ICutCopyPaste;
import framework.di.Injector;
import framework.di.annotations.Action;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

@Action
public class EditCutAction extends MenuAbstractAction
{
    /**
     * The action is looked up by class through FActionFactory rather than built here.
     */
    public static EditCutAction instance()
    {
        return FActionFactory.getAction(EditCutAction.class);
    }
    
    public EditCutAction()
    {
        this(Messages.getString("EditCutAction.name"));
    }
    
    public EditCutAction(String name)
    {
        this(name, getIcon("cut.gif"));
    }
    
    public EditCutAction(String name, Icon icon)
    {
        this(name, icon, KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
    }
    
    public EditCutAction(String name, Icon icon, KeyStroke accelerator)
    {
        super(name, icon, accelerator);
    }
    
    public void actionPerformed(ActionEvent e)
    {
        FApplication theApp = FApplication.getApplication();
        FDocument doc = theApp.getActiveDocument();
        if (doc != null && doc instanceof ICutCopyPaste)
            ((ICutCopyPaste) Injector.createProxy(doc)).cut();
    }
    
    /**
     * Returns false when there is no active document, when it does not implement ICutCopyPaste, or
     * when its proxy answers false to canCut. The type test comes before the cast, so the cast
     * cannot fail.
     */
    public boolean getEnablingCondition()
    {
        FApplication theApp = FApplication.getApplication();
        FDocument doc = theApp.getActiveDocument();
        if (doc == null || !(doc instanceof ICutCopyPaste)
                || !((ICutCopyPaste) Injector.createProxy(doc)).canCut())
        {
            return false;
        }
        return true;
    }
}
