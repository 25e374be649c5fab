package framework.tool;

import framework.Messages;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * A text component and a button to select a file or directory.
 * <p>This component displays in a textfield the selected file and a button that opens
 * the browser of its file provider.</p>
 * 
 * @see IFileProvider
 * 
 */
public class JTextFileChooser extends JComponent {

	/**
	 * Holds the file shown in the text field. Both are updated together through setSelectedFile.
	 */
	private File m_selectedFile;

	private JTextField m_textField;

	private String m_chooserTitle;

	/** The button that activates the browser. */
	private JButton m_browseButton = new JButton(Messages.getString("JTextFileChooser.browseButton")); //$NON-NLS-1$

	/** The file provider selection for the browser */
	private IFileProvider m_fileProvider;

	public JTextFileChooser() {
		this(true);
	}

	/**
	 * Initializes a TextFileChooser. If bFileChooser is true, the browser is a
	 * standard JFileChooser. If bFileChooser is false, the browser opens a
	 * JDialog with a JTree to chose a directory.
	 * 
	 * @param bFileChooser
	 */
	public JTextFileChooser(boolean bFileChooser) {
		this(null, bFileChooser);
	}

	/**
	 * Initializes a TextFileChooser.
	 * 
	 * @param selectedFile
	 *            the initial selected file
	 * 
	 * @see JTextFileChooser#JTextFileChooser(boolean)
	 */
	public JTextFileChooser(File selectedFile) {
		this(selectedFile, true);
	}

	/**
	 * Initializes a TextFileChooser. If bFileChooser is true, the browser is a
	 * standard JFileChooser. If bFileChooser is false, the browser opens a
	 * JDialog with a JTree to chose a directory.
	 * 
	 * @param selectedFile
	 *            the initial selected file
	 */
	public JTextFileChooser(File selectedFile, boolean bFileChooser) {
		// Picks the browser: a standard file chooser when true, a directory tree chooser when
		// false.
		this(selectedFile, bFileChooser ? new FileChooserProvider() : new FileTreeChooserProvider());
	}

	/**
	 * Initializes a TextFileChooser with a JFileChooser. The browser is a JFileChooser
	 * with the given selectable filters.
	 * 
	 * @see FileChooserProvider#FileChooserProvider(FileFilter[])
	 */
	public JTextFileChooser(File selectedFile, FileFilter filters[]) {
		this(selectedFile, new FileChooserProvider(filters));
	}

	/**
	 * Initializes a TextFileChooser with the specified FileProvider.
	 * 
	 * @param fileProvider
	 */
	public JTextFileChooser(IFileProvider fileProvider) {
		this(null, fileProvider);
	}

	public JTextFileChooser(File selectedFile, IFileProvider fileProvider) {
		m_selectedFile = selectedFile;
		m_fileProvider = fileProvider;
		// A null initial file shows as an empty field rather than failing in getPath.
		String text = m_selectedFile != null ? m_selectedFile.getPath() : ""; //$NON-NLS-1$
		m_textField = new JTextField(text);
		// Read-only, so the selection changes only through the browser or setSelectedFile, and the
		// field never drifts from m_selectedFile.
		m_textField.setEditable(false);
		createUI();
	}

	/**
	 * Lays out the field in the center and the browse button on the right, with a 3 pixel gap, and
	 * wires the button to chooseFile.
	 */
	private void createUI() {
		setLayout(new BorderLayout(3, 3));
		add(m_textField, BorderLayout.CENTER);
		add(m_browseButton, BorderLayout.EAST);

		// Add listeners
		m_browseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chooseFile();
			}
		});

	}

	/**
	 * @return Returns the selectedFile.
	 */
	public File getSelectedFile() {
		return m_selectedFile;
	}

	/**
	 * Sets the selectedFile and update the chooser.
	 * 
	 * @param selectedFile
	 *            The File to set.
	 */
	public void setSelectedFile(File selectedFile) {
		// Listeners are notified on every call, even when the file is null or has not changed.
		m_selectedFile = selectedFile;
		m_textField.setText(selectedFile != null ? selectedFile.getPath() : ""); //$NON-NLS-1$
		fireValueChange(selectedFile);
	}

	public void setChooserTitle(String title) {
		m_chooserTitle = title;
	}

	/**
	 * Start the chooser (JFileChooser or directory chooser) and updates the
	 * chooser with the new selected file.
	 */
	public void chooseFile() {
		// The provider gets the current file as the starting point. A null result is treated as a
		// cancel and leaves the selection unchanged.
		File file = m_fileProvider.selectFile(this, m_chooserTitle, m_selectedFile);
		if (file != null) {
			setSelectedFile(file);
		}
	}

	/**
	 * Adds the specified TextFileChooserListener to receive events from the
	 * component. If a listener listener is null, no exception is thrown and no
	 * action is performed.
	 */
	public void addTextFileChooserListener(ITextFileChooserListener l) {
		// Uses the listener list inherited from JComponent, so these listeners are kept apart from
		// other listener types.
		listenerList.add(ITextFileChooserListener.class, l);
	}

	/**
	 * Removes the specified TextFileChooserListener so that it no longer
	 * receives change events from the component
	 */
	public void removeTextFileChooserListener(ITextFileChooserListener l) {
		listenerList.remove(ITextFileChooserListener.class, l);
	}

	// This methods create the change events and notify
	// listeners with the edit event.
	/**
	 * Creates a new TextFileChooserEvent with the specified file and notify
	 * the component listeners.
	 * 
	 * @param newFile
	 *            the newly selected file.
	 */
	public void fireValueChange(File newFile) {
		// Create the edit event.
		TextFileChooserEvent evt = null;
		// Initialize an array with the registered listeners.
		Object listeners[] = listenerList.getListeners(ITextFileChooserListener.class);
		// Walk the listener list from the end to the beginning
		// and notify the listeners.
		for (int ii = listeners.length - 1; ii >= 0; ii--) {
			// Create the event.
			if (evt == null) evt = new TextFileChooserEvent(this, newFile);
			((ITextFileChooserListener) listeners[ii]).selectedFileChanged(evt);
		}
	}

	/**
	 * JComponent.setEnabled does not cascade to children, so the field and button are switched
	 * explicitly.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		m_textField.setEnabled(enabled);
		m_browseButton.setEnabled(enabled);
	}

}
