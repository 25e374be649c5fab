/*
 * Implements the File menu's Open command as a composite action with a recent-files drop-down. The
 * main action calls onOpenDocument on the application's proxy and is enabled when any document
 * template exists. The drop-down is fed by FMRUFileManager: it is enabled when that manager holds
 * files, and each entry opens one file. A file that fails to open is removed from the recent list.
 */
package framework.action.predef;

import framework.FApplication;
import framework.FMRUFileManager;
import framework.Messages;
import framework.action.FActionComposite;
import framework.action.FActionFactory;
import framework.di.Injector;
import framework.di.annotations.Action;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@Action
public class FileOpenAction extends FActionComposite
{
    public static FileOpenAction instance()
    {
        return FActionFactory.getAction(FileOpenAction.class);
    }
    
    public FileOpenAction()
    {
        this(Messages.getString("FileOpenAction.name"));
    }
    
    public FileOpenAction(String name)
    {
        this(name, getIcon("open.gif"));
    }
    
    public FileOpenAction(String name, Icon icon)
    {
        this(name, icon, KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
    }
    
    public FileOpenAction(String name, Icon icon, KeyStroke accelerator)
    {
        super(name, icon, accelerator);
    }
    
    public void actionPerformed(ActionEvent e)
    {
        FApplication app = Injector.createProxy(FApplication.getApplication());
        app.onOpenDocument();
    }
    
    public boolean getEnablingCondition()
    {
        if (FApplication.getApplication().getDocTemplateCount() > 0)
            return true;
        return false;
    }
    
    /**
     * Needed because this class does not extend MenuAbstractAction. It resolves "images/" relative
     * to MenuAbstractAction, so open.gif comes from the shared image folder.
     */
    protected static Icon getIcon(String iconName)
    {
        return new ImageIcon(MenuAbstractAction.class.getResource("images/" + iconName));
    }
    
    /**
     * The drop-down is enabled separately from the main action: it depends on the recent-file
     * count, not on templates.
     */
    public boolean getDropDownEnablingCondition()
    {
        if (FMRUFileManager.getInstance().getFileCount() > 0)
            return true;
        return false;
    }
    
    public javax.swing.Action[] getSubActions()
    {
        File[] fileList = FMRUFileManager.getInstance().getFileList();
        // Returns null, not an empty array, when the manager has no list or an empty one.
        if (fileList == null || fileList.length == 0)
            return null;
        
        javax.swing.Action[] ret = new javax.swing.Action[fileList.length];
        for (int ii = 0; ii < fileList.length; ii++)
        {
            // Labels are numbered from 1 and show only the file's name without its directory, so
            // the third entry for a file named report.txt reads "3: report.txt".
            ret[ii] = new OpenAction(Integer.toString(ii + 1) + ": " + fileList[ii].getName(), fileList[ii]);
        }
        return ret;
    }
    
    class OpenAction extends AbstractAction
    {
        private File m_file;
        
        public OpenAction(String text, File file)
        {
            super(text);
            m_file = file;
        }
        
        public void actionPerformed(ActionEvent e)
        {
            // An entry built with a null file does nothing when chosen.
            if (m_file == null)
                return;
            
            // A false result from onOpenDocument drops the file from the recent list, so an entry
            // that fails to open is removed from later drop-downs.
            if (!FApplication.getApplication().onOpenDocument(m_file))
                FMRUFileManager.getInstance().removeFile(m_file);
        }
    }
}
