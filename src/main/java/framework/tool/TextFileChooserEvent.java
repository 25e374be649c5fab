/*
 * Event object that carries the chooser as its source and the file it reports as selected;
 * getTextFileChooser casts the source back to JTextFileChooser.
 */
package framework.tool;

import java.io.File;
import java.util.EventObject;

public class TextFileChooserEvent extends EventObject {

    private File m_selectedFile;
    /**
     * Creates a new instance of TextFileChooserEvent.
     */
    public TextFileChooserEvent(JTextFileChooser chooser, File selectedFile) {
        super(chooser);
        m_selectedFile = selectedFile;
    }

    public JTextFileChooser getTextFileChooser() { 
    	return (JTextFileChooser)super.getSource(); 
	}
    
    public File getSelectedFile() { return m_selectedFile; }
    
}
