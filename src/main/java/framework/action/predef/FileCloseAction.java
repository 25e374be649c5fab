/*
 * Implements the File menu's Close command. Running it forwards to onCloseDocument on a proxy of
 * the application. It is enabled exactly when the application reports an active document. It has
 * no icon or accelerator unless a constructor caller supplies an icon.
 */
package framework.action.predef;

import framework.FApplication;
import framework.Messages;
import framework.action.FActionFactory;
import framework.di.Injector;
import framework.di.annotations.Action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

@Action
public class FileCloseAction extends MenuAbstractAction
{
    public static FileCloseAction instance()
    {
        return FActionFactory.getAction(FileCloseAction.class);
    }
    
    public FileCloseAction()
    {
        super(Messages.getString("FileCloseAction.name"));
    }
    
    public FileCloseAction(String name)
    {
        super(name);
    }
    
    public FileCloseAction(String name, Icon icon)
    {
        super(name, icon);
    }
    
    /**
     * The close request goes through the proxy of the application, not the application object
     * itself.
     */
    public void actionPerformed(ActionEvent e)
    {
        FApplication app = Injector.createProxy(FApplication.getApplication());
        app.onCloseDocument();
    }
    
    /**
     * Enabled while getActiveDocument is non-null; with no open document the command is greyed
     * out.
     */
    public boolean getEnablingCondition()
    {
        if (FApplication.getApplication().getActiveDocument() != null)
            return true;
        return false;
    }
}
