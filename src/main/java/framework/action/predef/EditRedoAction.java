/*
 * Implements the Edit menu's Redo command for the active document when that document implements
 * IRedoable. actionPerformed redoes through the document's proxy and reports a failed redo in an
 * error dialog. getEnablingCondition does more than answer yes or no: it also renames the action
 * after the next redoable step, so the menu label tracks the history each time enabling is
 * evaluated.
 */
package framework.action.predef;

import framework.FApplication;
import framework.FDocument;
import framework.Messages;
import framework.action.FActionFactory;
import framework.di.Injector;
import framework.di.annotations.Action;
import framework.tool.ErrorDialog;
import framework.undoredo.HistoryException;
import framework.undoredo.IRedoable;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

@Action
public class EditRedoAction extends MenuAbstractAction
{
    public static EditRedoAction instance()
    {
        return FActionFactory.getAction(EditRedoAction.class);
    }
    
    public EditRedoAction()
    {
        this(Messages.getString("EditRedoAction.name"));
    }
    
    public EditRedoAction(String name)
    {
        this(name, getIcon("redo.gif"));
    }
    
    public EditRedoAction(String name, Icon icon)
    {
        this(name, icon, KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
    }
    
    public EditRedoAction(String name, Icon icon, KeyStroke accelerator)
    {
        super(name, icon, accelerator);
    }
    
    /**
     * A HistoryException from redo is caught here and shown in an ErrorDialog over the main frame,
     * so it does not propagate out of the event handler.
     */
    public void actionPerformed(ActionEvent e)
    {
        FApplication theApp = FApplication.getApplication();
        FDocument doc = theApp.getActiveDocument();
        if (doc != null && doc instanceof IRedoable)
        {
            try
            {
                ((IRedoable) Injector.createProxy(doc)).redo();
            }
            catch (HistoryException e1)
            {
                ErrorDialog.showError(FApplication.getApplication().getMainFrame(), e1);
            }
        }
    }
    
    public boolean getEnablingCondition()
    {
        FApplication theApp = FApplication.getApplication();
        FDocument doc = theApp.getActiveDocument();
        if (doc == null || !(doc instanceof IRedoable))
            return false;
        
        // One proxy serves both the name query and canRedo, so the label and the enabled state
        // come from the same object.
        FDocument proxy = Injector.createProxy(doc);
        
        // A non-empty step name is formatted into the extendedName message. A null or empty name
        // falls back to the plain localized name. For example, a next step called "Typing" yields
        // the extendedName text built around "Typing".
        String newName = ((IRedoable) proxy).getNextRedoActionName();
        if (newName != null && !"".equals(newName))
        {
            newName = Messages.getString("EditRedoAction.extendedName", newName);
        }
        else
        {
            newName = Messages.getString("EditRedoAction.name");
        }
        
        // Name and tooltip are written only when the computed text differs from the current name,
        // so repeated enabling checks with an unchanged history set nothing.
        if (!newName.equals(getName()))
        {
            setName(newName);
            setToolTipText(newName);
        }
        
        // The renaming above happens even when this returns false, so a disabled Redo can still
        // carry the next step's name.
        return ((IRedoable) proxy).canRedo();
    }
}
