/*
 * Lets the user pick a single file through the standard Swing open dialog, offering any filters
 * given at construction; a cancelled or failed dialog yields null.
 */
package framework.tool;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FileChooserProvider implements IFileProvider
{

	private FileFilter[] m_filters;

	public FileChooserProvider()
	{
		this(null);
	}

	public FileChooserProvider(FileFilter[] filters)
	{
		m_filters = filters;
	}

	public File selectFile(Component parent, String title, File lastSelectedFile)
	{
		 // A null lastSelectedFile starts the chooser in the platform's default directory.
		 JFileChooser chooser = new JFileChooser(lastSelectedFile);
		 chooser.setMultiSelectionEnabled(false);

		 // add our filters to the chooser
		 if (m_filters != null && m_filters.length > 0)
		 {
			 for (int ii = 0; ii < m_filters.length; ii++)
				  chooser.addChoosableFileFilter(m_filters[ii]);
		 }

		 // Cancel, closing and error all fall to the null branch.
		 if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION)
			  return chooser.getSelectedFile();
		 else
			 return null;
	}
}
