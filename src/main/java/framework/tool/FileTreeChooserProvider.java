/*
 * Picks a single file through a JFileTreeChooser dialog started at lastSelectedFile, returning
 * null when the dialog reports no confirmation.
 */
package framework.tool;

import java.awt.Component;
import java.io.File;

public class FileTreeChooserProvider implements IFileProvider
{
	public File selectFile(Component parent, String title, File lastSelectedFile)
	{
		 JFileTreeChooser chooser = new JFileTreeChooser(title, parent, null, lastSelectedFile, true);
		 if (chooser.showDialog())
			 return chooser.getSelectedFile();
		 else
			return null;    
	}
}
