package framework.tool;

import java.util.EventListener;

/**
 * Told when the file of a JTextFileChooser changes.
 */
public interface ITextFileChooserListener extends EventListener {
	public void selectedFileChanged(TextFileChooserEvent evt);
}
