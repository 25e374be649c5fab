/*
 * Edits a File property as a read-only text field showing a path, next to a browse button.
 * initialize builds the field and button, puts them in one panel and wraps that in a titled
 * component. The button runs chooseFile, which opens a folder tree dialog or a Swing file chooser,
 * depending on the flag set by setFolderChooser. When the user approves, the chosen absolute path
 * goes into the field and the notifier is told. getValue builds a new File from the field text on
 * each call, so the field text is the only stored copy of the value.
 */
package framework.beanui.predefbeanui;

import framework.Messages;
import framework.beanui.IBeanUI;
import framework.beanui.IBeanUIController;
import framework.beanui.IBeanUINotifier;
import framework.beanui.LayoutHints;
import framework.beanui.Options;
import framework.tool.JFileTreeChooser;
import framework.tool.PackLayoutConstants;
import framework.tool.TitledComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class FileBeanUI implements IBeanUI {
	private Component m_component;
	private JTextField m_field;
	private JButton m_button;
	
	private boolean m_bFolders = false;
	private javax.swing.filechooser.FileFilter[] m_filters = null;
	
	// IBeanUI implementation
	public void initialize(Options cfg, String propertyName, Object value, final IBeanUINotifier notifier, IBeanUIController controller, LayoutHints hints) {
		// value must be non-null, since toString is called on it without a check.
		m_field = new JTextField(value.toString());
		int width = hints.getWidth();
		// A width of zero or less falls back to 200 pixels. Only the width is overridden; the
		// height stays the field's own preferred height.
		if (width <= 0) width = 200;
		m_field.setPreferredSize(new Dimension(width, m_field.getPreferredSize().height));
		// The field can't be typed into, so a path only arrives through the chooser or setValue.
		m_field.setEditable(false);
		m_button = new JButton(Messages.getString("FileBeanUI.browseButton")); //$NON-NLS-1$
		m_button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chooseFile(notifier);
			}
		});
		JPanel filePanel = new JPanel(new BorderLayout(3, 0));
		filePanel.add(m_field, BorderLayout.CENTER);
		filePanel.add(m_button, BorderLayout.EAST);
		// Horizontal layouts (X_AXIS) pass 3 and 1 to the titled wrapper, vertical ones pass 0 and
		// 0; the other Bean UIs use the same pair.
		m_component = new TitledComponent(filePanel, propertyName, null,
                (hints.getAxis() == PackLayoutConstants.X_AXIS) ? 3 : 0,
				(hints.getAxis() == PackLayoutConstants.X_AXIS) ? 1 : 0, null, null);
	}
	
	private void chooseFile(IBeanUINotifier notifier) {
		// Both branches start the dialog from the path currently in the field, taken through
		// getValue.
		if (m_bFolders) {
			JFileTreeChooser chooser = new JFileTreeChooser(
					Messages.getString("FileBeanUI.selectFolderTitle"), //$NON-NLS-1$
					m_component, (File)getValue());
			if (chooser.showDialog()) {
				m_field.setText(chooser.getSelectedFile().getAbsolutePath());
				notifier.notifyChange(this);
			}
		} else {
			JFileChooser chooser = new JFileChooser();
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			chooser.setMultiSelectionEnabled(false);		
			// The same File serves as the starting directory and the preselected file.
			chooser.setCurrentDirectory((File)getValue());
			chooser.setSelectedFile((File)getValue());
			if (m_filters != null) {
				for (int ii = 0; ii < m_filters.length; ii++) {
					chooser.addChoosableFileFilter(m_filters[ii]);
				}
			}
			
			// The dialog gets the enclosing window as parent when there is one. Before the
			// component is placed in a window, windowForComponent returns null and the component
			// itself is used instead.
			Component parent = SwingUtilities.windowForComponent(m_component);
			if (parent == null) {
				parent = m_component;
			}
			
			if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
				m_field.setText(chooser.getSelectedFile().getAbsolutePath());
				notifier.notifyChange(this);
			}
		}
	}
		
	// public methods
	public void setFolderChooser(boolean bSet) {
		// The flag is read on each browse click, so a change takes effect on the next click. true
		// selects the folder tree dialog.
		m_bFolders = bSet;
	}
	
	public void setFileFilters(javax.swing.filechooser.FileFilter[] filters) {
		// The array is kept by reference and only the file chooser uses it; the folder dialog
		// ignores it. null means no extra filters.
		m_filters = filters;
	}
	
	// IBeanUI implementation
	public Component getComponent() {
		return m_component;
	}

	public Object getValue() {
		// Empty text gives File("") rather than null.
		return new File(m_field.getText());
	}

	public void setValue(Object value) {
		// Any value that is not a File is ignored and the field keeps its text. The field has no
		// listener, so this write does not reach the notifier.
		if (value instanceof File) {
			m_field.setText(((File)value).getAbsolutePath());
		}
	}

	public void setEnabled(boolean bEnabled) {
		m_component.setEnabled(bEnabled);
		m_field.setEnabled(bEnabled);
		m_button.setEnabled(bEnabled);
	}

	public void setFocus() {
		m_button.requestFocus();
	}
	
	public boolean setChildrenOptions(Options opt) {
		return true;
	}
}
