/*
 * Implements the Edit menu's Undo command, the counterpart of Redo with Ctrl+Z and undo.gif. It
 * applies only to an active document that implements IUndoable, reached through
 * Injector.createProxy. Running the command undoes one step and turns a HistoryException into an
 * error dialog. Each enabling check also relabels the action from getNextUndoActionName before it
 * reports canUndo.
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
import framework.undoredo.IUndoable;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

@Action
public class EditUndoAction extends MenuAbstractAction
{
    public static EditUndoAction instance()
    {
        return FActionFactory.getAction(EditUndoAction.class);
    }
    
    public EditUndoAction()
    {
        this(Messages.getString("EditUndoAction.name"));
    }
    
    public EditUndoAction(String name)
    {
        this(name, getIcon("undo.gif"));
    }
    
    public EditUndoAction(String name, Icon icon)
    {
        this(name, icon, KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
    }
    
    public EditUndoAction(String name, Icon icon, KeyStroke accelerator)
    {
        super(name, icon, accelerator);
    }
    
    /**
     * The type test gates the cast. Any HistoryException from undo ends in an ErrorDialog parented
     * to the main frame instead of escaping the listener.
     */
    public void actionPerformed(ActionEvent e)
    {
        FApplication theApp = FApplication.getApplication();
        FDocument doc = theApp.getActiveDocument();
        if (doc != null && doc instanceof IUndoable)
        {
            try
            {
                ((IUndoable) Injector.createProxy(doc)).undo();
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
        // With no document, or one that is not IUndoable, this returns before renaming, so the
        // label keeps whatever text it last had.
        if (doc == null || !(doc instanceof IUndoable))
            return false;
        
        FDocument proxy = Injector.createProxy(doc);
        
        // A null or empty step name selects the plain localized name. Otherwise the name is passed
        // into the extendedName message, so "Delete" as the next step gives an Undo label built
        // around "Delete".
        String newName = ((IUndoable) proxy).getNextUndoActionName();
        if (newName != null && !"".equals(newName))
        {
            newName = Messages.getString("EditUndoAction.extendedName", newName);
        }
        else
        {
            newName = Messages.getString("EditUndoAction.name");
        }
        
        // The comparison avoids calling setName and setToolTipText when the text is unchanged.
        // When they are called, the tooltip always mirrors the label.
        if (!newName.equals(getName()))
        {
            setName(newName);
            setToolTipText(newName);
        }
        
        return ((IUndoable) proxy).canUndo();
    }
}
