package framework.tool;

import java.awt.Component;
import java.io.File;

/**
 * Lets the user select a file; returns null when cancelled.
 */
public interface IFileProvider {
	public File selectFile(Component parent, String title, File lastSelectedFile);
}
