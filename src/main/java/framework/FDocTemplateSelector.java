package framework;

import framework.tool.FOKCancelDialog;
import framework.tool.JFileTreeChooser;
import framework.util.FUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class FDocTemplateSelector extends FOKCancelDialog {
	
	private boolean m_bGroupEnabled = false;
	private Container m_mainContainer = null;
	private JPanel m_fileNamePanel = null;
    private FDocTemplate m_selDocTemplate = null;
    private boolean m_bShowFileNamePanel = false;
    private JTextField m_fileNameField = new JTextField();
    private JLabel m_fileNameLabel = null;
    private JTextField m_pathNameField = new JTextField();
    private JButton m_browseBut = new JButton(Messages.getString("FDocTemplateSelector.browseButton")); //$NON-NLS-1$
    private String m_path = ""; //$NON-NLS-1$
    private boolean m_bAddFileToPath = false;
    private boolean m_bPromptFileOverwriting = true;
    private boolean m_bUseDefaultExtension = true;
    private boolean m_bPromptNewFolderCreation = false;
    private boolean m_bPromptFolderExists = false;
    private boolean m_bSaveLastPath = true;
    private boolean m_bDisableFileName = false;
    private boolean m_bAllowEmptyFileName = false;
    private boolean m_bHideFileName = false;
    private List m_jLists = new ArrayList(); 
    private List m_listeners = new ArrayList();
    private List m_shownDocTemplates = null;
    private boolean m_bListenersInstalled = false;
    
    /**
     * Constructs a DocTemplateSelector with a given title and a flag
     * indicating whether it should show template groups.
     */
    public FDocTemplateSelector(String title, boolean bEnableGrouping) {
    	super(true, title, FApplication.getApplication().getMainFrame());
    	m_bGroupEnabled = bEnableGrouping;
    	setBorder(BorderFactory.createEmptyBorder(15,15,15,20));
    	setSubtitleText(Messages.getString("FDocTemplateSelector.selectDocumentTypeTitle")); //$NON-NLS-1$
    	setSubtitleIcon(new ImageIcon(FDocTemplateSelector.class.getResource("images/document.gif"))); //$NON-NLS-1$
    	setLayout(new BorderLayout());
    	enableOKButton(false);
    }
    
    private void installListeners() {
    	if (m_bListenersInstalled) {
    		return;
    	}
    	m_bListenersInstalled = true;
    	m_fileNameField.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				manageEvent();				
			}
			public void insertUpdate(DocumentEvent e) {
				manageEvent();				
			}
			public void removeUpdate(DocumentEvent e) {
				manageEvent();				
			}
			// Every edit of the file name refreshes the path field first, so the OK check and
			// listeners see the combined path.
			private void manageEvent() {
				setPathNameFieldText();
				checkForOKEnabling();
		        throwFilenameChangeEvent();
			}
		});
		m_browseBut.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectPath();
			}
		});		
    }

    private void selectPath() {
		// Instantiate a Folder Selector dialog
		JFileTreeChooser tc = new JFileTreeChooser(this, null, new File(m_path), true);
		if (tc.showDialog()) {
			m_path = tc.getSelectedFile().getAbsolutePath().trim();
			setPathNameFieldText();
			checkForOKEnabling();
			throwPathChangeEvent();
		}		
    }
    
    /**
     * Enables the presence of tabs distributed over the template groups
     * if the parameter is true.
     */
    public void enableGroupView(boolean bEnable) {
    	m_bGroupEnabled = bEnable;
    }
    
    /**
     * Indicates the subset of document templates that should be shown 
     * in this template selector. If the array is null the shown templates
     * are all the templates which have UI.isShownInDocTemplateSelector()
     * set to true.
     */
    public void setShownDocTemplates(FDocTemplate[] filters) {
    	if (filters != null) {
    		m_shownDocTemplates = new ArrayList();
    		for (int ii = 0; ii < filters.length; ii++) {
    			m_shownDocTemplates.add(filters[ii]);
    		}
    	}
    	else {
    		m_shownDocTemplates = null;
    	}
    }
    
    DTSList getVisibleList() {
    	if (m_bGroupEnabled) {
    		// The selected tab index doubles as the index into m_jLists. This holds because
    		// createUI adds tabs in m_jLists order.
    		return (DTSList)m_jLists.get(((JTabbedPane)m_mainContainer).getSelectedIndex());
    	}
    	else {
    		return (DTSList)m_jLists.get(0);
    	}
    }
    
    /**
     * The order matters. The container type must be fixed before the lists are built, the lists
     * must exist before createUI adds them, and the selection is restored before the listeners are
     * installed. Because of that last step, on the first show setting the initial file name fires
     * no filename-change events.
     */
    private void initialize() {
    	// Check if tabs have to be used - i.e. there exists one group at minimum
    	if (m_bGroupEnabled && getValidGroups().length == 0) {
    		m_bGroupEnabled = false;
    	}
    	// Retrieve the main container
    	if (m_bGroupEnabled) {
    		m_mainContainer = new JTabbedPane();
    	}
    	else {
    		m_mainContainer = new JPanel(new GridLayout(1,1));
    	}
    	// Create the lists 
		createLists();
		// Add all the components to the layout
		createUI();
		// Ensure that any set document type is selected
		ensureDocTemplateSelected();
		// Install the listeners
		installListeners();
    }
    
	private void createLists() {
		m_jLists.clear();
		if (m_bGroupEnabled) {
			FDocTemplateGroup[] groups = FDocTemplateGroup.getAllGroups();
			// For each group
	    	for (int ii = 0; ii < groups.length; ii++) {
	    		FDocTemplate[] dts = groups[ii].getDocTemplates();
	    		DTSList list = null;
	    		// For each docTemplate in the group
	    		for (int jj = 0; jj < dts.length; jj++) {
	    			// Check if the doctemplate should appear in this selector
	    			if ((m_shownDocTemplates == null && dts[jj].getUI().isShownInDocTemplateSelector()) ||
	    					(m_shownDocTemplates != null && m_shownDocTemplates.contains(dts[jj]))) {
	    				// A group's list is created lazily, so groups without any visible template
	    				// get no tab. This keeps m_jLists indexes aligned one-to-one with the tab
	    				// indexes used by getVisibleList.
	    				if (list == null) {
	    					list = new DTSList(groups[ii], this);
	    					m_jLists.add(list);
	    				}
	    				list.addItem(dts[jj]);
	    			}
	    		}
	    	}
		}
		else {
			// Without grouping, every template, filtered or not, goes into the single list. Names
			// are sorted case-insensitively on a copy, so the application's own list order is
			// untouched.
			List docTempls = new ArrayList(FApplication.getApplication().getDocTemplateList());
	        Collections.sort(docTempls, new Comparator() {
				public int compare(Object o1, Object o2) {
					String s1 = ((FDocTemplate)o1).getDocTemplateName();
					String s2 = ((FDocTemplate)o2).getDocTemplateName();
					return (s1.compareToIgnoreCase(s2));
				}
			});
	        // In flat mode, exactly one list is always added, even if it ends up empty.
	        // getVisibleList and createUI both rely on index 0 existing.
	        DTSList list = new DTSList(null, this);
			m_jLists.add(list);
	        for (Iterator iter = docTempls.iterator(); iter.hasNext();) {
	        	FDocTemplate dt = (FDocTemplate) iter.next();
	        	// Check if the doctemplate should appear in this selector
	        	if ((m_shownDocTemplates == null && dt.getUI().isShownInDocTemplateSelector()) ||
    					(m_shownDocTemplates != null && m_shownDocTemplates.contains(dt))) {
	        		list.addItem(dt);
	        	}
			}	        	        
		}
	}
	
    /**
     * Returns the groups with at minimum one doctemplate which should 
     * appear in this template selector
     */
    private FDocTemplateGroup[] getValidGroups() {
    	FDocTemplateGroup[] groups = FDocTemplateGroup.getAllGroups();
    	List ret = new ArrayList();
    	// For each group
    	for (int ii = 0; ii < groups.length; ii++) {
    		FDocTemplate[] dts = groups[ii].getDocTemplates();
    		// For each docTemplate in the group
    		for (int jj = 0; jj < dts.length; jj++) {
    			// Check if the doctemplate should appear in this selector
    			if ((m_shownDocTemplates == null && dts[jj].getUI().isShownInDocTemplateSelector()) ||
    					(m_shownDocTemplates != null && m_shownDocTemplates.contains(dts[jj]))) {
    				// One qualifying template is enough to make the group valid, so the inner loop
    				// stops at the first match. The test must stay identical to the one in
    				// createLists.
    				ret.add(groups[ii]);
    				break;
    			}
    		}
    	}
    	return ((FDocTemplateGroup[])ret.toArray(new FDocTemplateGroup[ret.size()]));
    }
    
    private DTSList getJListWithDocTemplate(FDocTemplate dt) {
    	for (Iterator iter = m_jLists.iterator(); iter.hasNext();) {
    		DTSList list = (DTSList) iter.next();
    		if (list.contains(dt)) {
    			return (list);
    		}
    	}
    	return (null);
    }
    
    private int indexOf(DTSList list) {
    	return (m_jLists.indexOf(list));
    }

	private void createUI() {
		// Check if tabs have to be used - i.e. there exists one group at minimum
		if (m_bGroupEnabled) {			
			// For each group
	    	for (Iterator iter = m_jLists.iterator(); iter.hasNext();) {
	    		DTSList list = (DTSList) iter.next();
		        ((JTabbedPane)m_mainContainer).addTab(list.getGroup().getName(), new JScrollPane(list));
			}
            ((JTabbedPane)m_mainContainer).addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    DTSList list = getVisibleList();
                    // Check for new selection existence
                    if (list != null) {
                    	list.processValueChange();
                    }
                }	        	
            });
		}
		else {
			DTSList list = (DTSList) m_jLists.get(0);
			m_mainContainer.add(new JScrollPane(list));
		}
        addFileNamePanel();
		add(m_mainContainer, BorderLayout.CENTER);
	}
	
	protected boolean checkForOKEnabling() {
		JList list = getVisibleList();
		boolean bEnable = true;
		// Check if any doctype has been selected
		bEnable = bEnable && (list != null && list.getSelectedIndex() >= 0);
		// If the panel with filename and path information is shown
		if (bEnable && m_bShowFileNamePanel) {
			// Check if the fileNameField has at least one non-space char 
			bEnable = bEnable && (m_bAllowEmptyFileName || !m_fileNameField.getText().trim().equals(""));  //$NON-NLS-1$
			// Check if the pathNameField has at least one non-space char
			bEnable = bEnable && !m_pathNameField.getText().trim().equals("");  //$NON-NLS-1$
		}
		// Enable / disable the OK button according to the previous checks
		enableOKButton(bEnable);
		return bEnable;
	}
	
	/**
	 * An empty or blank m_path leaves the path field unchanged. With the add-file flag, the field
	 * shows the folder plus the file name plus a trailing separator; for example, "/docs" and "a"
	 * give "/docs/a/".
	 */
	protected void setPathNameFieldText() {
		if (!m_path.trim().equals("")) { //$NON-NLS-1$
			// Normalize the path
			String str = normalizePath(m_path);
			// Check if the path has also to contain the file name
			if (m_bAddFileToPath) {
				str = str + m_fileNameField.getText();
				str = normalizePath(str);
			}
			// The field is only written when the text differs, which avoids needless document
			// events on the read-only path field.
			if (!str.equals(m_pathNameField.getText())) {
				m_pathNameField.setText(str);
			}
		}
	}
	
	/**
	 * This appends a trailing separator when one is missing, so "/docs" becomes "/docs/" and
	 * "/docs/" is left as is. The path must be non-empty.
	 */
	private String normalizePath(String path) {
		// Check for /
		if (path.charAt(path.length() - 1) != File.separatorChar) {
			path += File.separatorChar;
		}
		return (path);
	}
	
	protected void onOK() {
		// Check if all is ok
		if (m_selDocTemplate != null && throwAcceptSelectionEvent() && checkFileConstraints()) {
			// If the path must be saved: only a shown file name panel gives one
			if (m_bSaveLastPath && m_bShowFileNamePanel) {
				// The stored folder is the base path without the file name, even when the path
				// field includes the file name.
				ApplicationFileChooser.storeLastUsedFolder(m_path);
			}
			// Close the window
			super.onOK();
		}
	}

	/**
	 * This method checks if the constraints on file and paths have been
	 * verified, prompting the user with error messages when needed on retrieving
	 * overwrites permission and creates the folder if it does not exist.
	 */
	protected boolean checkFileConstraints() {
		// If the filename field is not shown no further constraint is to be checked
		if (!m_bShowFileNamePanel) {
			return true;
		}
		// getPath reads the displayed path field. With the add-file flag, the folder checked and
		// created here is therefore the one named after the file.
		File folder = new File(getPath());
		// Check if an existing folder should be notified
		if (m_bPromptFolderExists && folder.exists()) {
			// Check if the user has allowed using the existing folder
			if (JOptionPane.showConfirmDialog(this, 
					Messages.getString("FDocTemplateSelector.promptForUsingExistingFolder"),  //$NON-NLS-1$
					Messages.getString("FDocTemplateSelector.useExistingFolderTitle"),  //$NON-NLS-1$
					JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
				return false;
			}
		}
		// Check if a non-existing folder creation should be notified
		if (m_bPromptNewFolderCreation && !folder.exists()) {
			// Check if the user has allowed the folder creation
			if (JOptionPane.showConfirmDialog(this, 
					Messages.getString("FDocTemplateSelector.promptForNonExistingFolderCreation"),  //$NON-NLS-1$
					Messages.getString("FDocTemplateSelector.nonExistingFolderCreationTitle"),  //$NON-NLS-1$
					JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
				return false;
			}
		}
		// Check if the folder has to be created
		if (!folder.exists()) {
			// mkdir creates only the last folder level, so a missing parent makes this fail with
			// the error message.
			if (!folder.mkdir()) {
				JOptionPane.showMessageDialog(this, 
						Messages.getString("FDocTemplateSelector.folderCreationError")); //$NON-NLS-1$
				return false;
			}
		}
		// Check if overwrite of existing file warning is needed and the file already exists
		if (m_bPromptFileOverwriting && !getFileName().equals("") &&  //$NON-NLS-1$
				new File(folder, getFileName()).exists()) {
			// Check if the user has allowed overwrite
			if (JOptionPane.showConfirmDialog(this, 
					Messages.getString("FDocTemplateSelector.promptForOverwritingFile"),  //$NON-NLS-1$
					Messages.getString("FDocTemplateSelector.overwriteFileTitle"),  //$NON-NLS-1$
					JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
				return false;
			}
		}
		return true;
	}

    public FDocTemplate getSelDocTemplate() {
		return m_selDocTemplate;
	}

    /**
     * Before the dialog is shown, only the field is stored; initialize applies it later through
     * ensureDocTemplateSelected.
     */
    public void setSelDocTemplate(FDocTemplate dt) {
		m_selDocTemplate = dt;
    	if (isShowing()) {
    		ensureDocTemplateSelected();
    	}
	}
    
    private void ensureDocTemplateSelected() {
    	// Check if a doctype must appear as selected
        if (m_selDocTemplate != null) {
    		if (m_bGroupEnabled) {
	        	// Get the tab with the doctype
	        	DTSList list = getJListWithDocTemplate(m_selDocTemplate);
	        	if (list != null) {
	        		// Get the index of the tab with the doctype and set it as the 
	        		// currently visible tab
	        		int index = indexOf(list);
		        	// The index is bounds-checked against the tab count before the tab is
		        	// switched.
		        	if (index >= 0 && index < ((JTabbedPane)m_mainContainer).getTabCount()) {
		        		((JTabbedPane)m_mainContainer).setSelectedIndex(index);
		        	}
	        	}
	        }
        	// Select the doctype in the visible list
			getVisibleList().setSelectedValue(m_selDocTemplate, true);
        }
        // Enable or disable the file name panel, according to whether the
        // selected doctypr requires it or not (note the doctype may be null)
        checkForFileNameFieldVisibility();
    	// Update the the path field
    	setPathNameFieldText();
        // Enable or disable the Ok button, according to if the selection 
        // is valid or not
    	checkForOKEnabling();
    }
    
    /**
     * This records the visible list's selection; with no selection or no list it resets to null,
     * so onOK refuses to close.
     */
    void storeSelDocTemplate() {
    	// Get the visible list
    	DTSList list = getVisibleList();
    	// Get the selected doctype (if any)
    	if (list != null && list.getSelectedIndex() >= 0) {
			m_selDocTemplate = (FDocTemplate) list.getSelectedValue();
		}
		else {
			m_selDocTemplate = null;
		}	    	
    }
    
    /**
     * Checks if the file name panel has to be shown for the peculiar selected
     * doctype, and then shows/hides the panel properly.
     */
    void checkForFileNameFieldVisibility() {
        // If the selected document is tied to a file name
        if (m_selDocTemplate != null && m_selDocTemplate.getUI().isFileNameMandatory()) {
        	IDocTemplateUI data = m_selDocTemplate.getUI();
        	// Set the suggested filename, if any has been given with the method
        	// setSuggestedFileName (eventually set using the default options), 
        	// if no filename has to be specified by user then set an empty string, 
        	// otherwise set a generic new document name 
        	String fileName = data.getSuggestedFileName() != null ? data.getSuggestedFileName() :  
        		(data.isFileFlagSet(IDocTemplateUI.DTS_ALLOW_EMPTY_FILENAME) ? 
        				"" :  //$NON-NLS-1$
        				m_selDocTemplate.getNewDocumentName());
        	// Update the flags with the parameters, if any have been given with the method
    		// setBasePath (eventually set using the default options), otherwise set
        	// them from the last stored folder ones
        	String path = data.getBasePath();
        	if (path == null) {
        		path = ApplicationFileChooser.getLastStoredFolder();
        	}
        	// Set up the flags of the dialog itself from the file flags of the template UI
        	if (path != null) setPath(path); 
        	setFileName(fileName);
        	// Each file flag maps onto one dialog setting. DTS_DISABLE_BROWSE_BUTTON and the
        	// DTS_DONT_* flags turn a default-on behaviour off, while the other flags turn a behaviour on.
        	// Keep the negations in step with the setters' meanings.
        	setAddFilenameToPath(data.isFileFlagSet(IDocTemplateUI.DTS_ADD_FILENAME_TO_PATH));
        	setBrowseButtonEnabled(!data.isFileFlagSet(IDocTemplateUI.DTS_DISABLE_BROWSE_BUTTON));
        	setStoreLastPath(!data.isFileFlagSet(IDocTemplateUI.DTS_DONT_STORE_LAST_PATH));
        	setPromptFileOverwriting(!data.isFileFlagSet(IDocTemplateUI.DTS_DONT_PROMPT_FILE_OVERWRITING));
            setPromptFolderExists(data.isFileFlagSet(IDocTemplateUI.DTS_PROMPT_FOLDER_EXISTS));
            setPromptNewFolderCreation(!data.isFileFlagSet(IDocTemplateUI.DTS_DONT_PROMPT_NEW_FOLDER_CREATION));
            setUseDefaultExtension(!data.isFileFlagSet(IDocTemplateUI.DTS_DONT_USE_DEFAULT_EXTENSION));
            setAllowEmptyFileName(data.isFileFlagSet(IDocTemplateUI.DTS_ALLOW_EMPTY_FILENAME));
            setDisableFileName(data.isFileFlagSet(IDocTemplateUI.DTS_DISABLE_FILENAME_TEXTFIELD));
            setHideFileName(data.isFileFlagSet(IDocTemplateUI.DTS_HIDE_FILENAME_TEXTFIELD));
        	// This is called last, so that the OK check run on the next event sees the panel flag
        	// together with the flags set above.
        	showFileNamePanel(true);
        }
        else {
        	showFileNamePanel(false);
        }
    }

    /**
     * Shows the dialog and returns whether the dialog has been accepted by
     * the user.
     */
    public boolean showDialog() {
    	// initialize rebuilds the lists and the UI on every call, so filters and grouping set
    	// beforehand take effect here.
    	initialize();
        getDialog().setLocationRelativeTo(FApplication.getApplication().getMainFrame());
        Dimension dim = FUtil.getDesktopRect(FApplication.getApplication().getMainFrame()).getSize();
        // The dialog is square, with each side two thirds of the desktop height. For example, a
        // height of 900 gives a 600 by 600 dialog.
        dim.height = dim.height * 2 / 3;
        dim.width = dim.height;
        return super.showDialog(dim);
    }
    
    /**
     * Shows or hides the panel containing the references to the path where the
     * selected template will put the new document and the name of the document.
     */
    void showFileNamePanel(boolean bShow) {
        m_bShowFileNamePanel = bShow;
        m_fileNamePanel.setVisible(bShow);
        // The whole file name is pre-selected so that typing replaces the suggested name.
        m_fileNameField.requestFocusInWindow();
        m_fileNameField.select(0, m_fileNameField.getText().length());
        // Layout is only refreshed when the dialog is already on screen; before that, the first
        // show lays it out.
        if (getDialog().isVisible()) {
        	getDialog().validate();
        	getDialog().repaint();
        }
    }
    
    /**
     * Returns a value indicating whether the panel containing the references 
     * to the path where the selected template will put the new document and the 
     * name of the document is shown.
     */
    boolean isShowingFileNamePanel() {
    	return (m_bShowFileNamePanel);
    }
    
    /**
     * This panel sits in the SOUTH region and is hidden or shown by showFileNamePanel. The path
     * field is display-only and changes only through m_path.
     */
    private void addFileNamePanel(){
    	GridBagLayout layout = new GridBagLayout();
        m_fileNamePanel = new JPanel(layout);
        GridBagConstraints gc = new GridBagConstraints();
        // 1st component: file name label
        m_fileNameLabel = new JLabel(Messages.getString("FDocTemplateSelector.fileNameLabel")); //$NON-NLS-1$
        m_fileNamePanel.add(m_fileNameLabel);
        layout.setConstraints(m_fileNameLabel, gc);
        // 2nd component: file name field text field
        m_fileNamePanel.add(m_fileNameField);
        // The file name field spans columns 1 and 2, so it lines up with the path field and browse
        // button in the row below.
        gc.gridx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.gridwidth = 2;
        gc.weightx = 1;
        gc.insets = new Insets(3,3,3,3);
        layout.setConstraints(m_fileNameField, gc);
        // 3rd component: Path name label
        JLabel pathLabel = new JLabel(Messages.getString("FDocTemplateSelector.pathLabel")); //$NON-NLS-1$
        m_fileNamePanel.add(pathLabel);
        // A new constraints object drops the file name field's gridwidth of 2; otherwise the path
        // field would cover the browse button's column.
        gc = new GridBagConstraints();
        gc.gridy = 1;
        gc.gridx = 0;
        gc.insets = new Insets(3,3,3,3);
        layout.setConstraints(pathLabel, gc);
        // 4th component: path name text fiel
        m_fileNamePanel.add(m_pathNameField);
        gc.gridx = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 1;
        layout.setConstraints(m_pathNameField, gc);
        // 5th component: Path name browse button
        m_fileNamePanel.add(m_browseBut);
        gc.gridx = 2;
        gc.fill = GridBagConstraints.NONE;
        gc.weightx = 0;
        layout.setConstraints(m_browseBut, gc);
        // Ensure the pathNameField to be read-only
        m_pathNameField.setEditable(false);
        m_fileNamePanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        add(m_fileNamePanel, BorderLayout.SOUTH);
    }
    
    /**
     * Sets the file name text to be shown for the document which will be crated
     * with the selected template.
     */
    void setFileName(String fileName) {
    	m_fileNameField.setText(fileName);
    }
    
    /**
     * Sets the base path text to be shown for the document which will be crated
     * with the selected template, excluding the fileName eventually added according to 
     * the method isAddingFilenameToPath. 
     */
    void setPath(String path) {
    	m_path = path;
    	setPathNameFieldText();
    }
    
    /**
     * Returns the name of the file in which the document will be crated with 
     * the selected template.
     */
    public String getFileName() {
    	// The name is trimmed. The default extension is only added to non-empty names, so an
    	// allowed empty name stays empty.
    	String ret = m_fileNameField.getText().trim();
    	// Check if the extension must be set forced
    	if (m_bUseDefaultExtension && !ret.equals("")) { //$NON-NLS-1$
    		ret = FApplication.addDefaultExtensionToFilename(ret, getSelDocTemplate());
    	}
    	return (ret);
    }
    
    /**
     * Returns the base of the path in which the document will be crated with 
     * the selected template, excluding the fileName eventually added according 
     * to the method isAddingFilenameToPath. 
     */
    public String getBasePath() {
		return normalizePath(m_path);
    }

    /**
     * Returns the path in which the document will be crated with 
     * the selected template, eventually with the name of the document file 
     * if the method isAddingFilenameToPath is set to true
     */
    public String getPath() {
		// Unlike getBasePath, this may include the file name when the add-file flag is set.
		return normalizePath(m_pathNameField.getText());
    }

    /**
     * Sets whether the browse button for the path selection is enabled
     */
    void setBrowseButtonEnabled(boolean bEnable) {
    	m_browseBut.setEnabled(bEnable);
    }
    
    /**
     * Returns whether the browse button for the path selection is enabled
     */
    boolean isPathSelectionEnabled() {
    	return m_browseBut.isEnabled();
    }
    
    /**
     * Sets whether the filename should be added to path
     */
    void setAddFilenameToPath(boolean bSet) {
    	m_bAddFileToPath = bSet;
    	setPathNameFieldText();
    }
    
    /**
     * Returns whether the filename should be added to path
     */
    boolean isAddingFilenameToPath() {
    	return m_bAddFileToPath;
    }
    
    /**
     * Sets whether the user must be prompted for a warning when a file
     * directory is going to be overwritten
     */
    void setPromptFileOverwriting(boolean bSet) {
    	m_bPromptFileOverwriting = bSet;
    }
    
    /**
     * Returns whether the user must be prompted for a warning when a file
     * directory is going to be overwritten
     */
    boolean isPromptFileOverwriting() {
    	return (m_bPromptFileOverwriting);
    }

    /**
     * Sets whether the user should be prompted when the typed path doesn't 
     * exist and has to be create.
     */
    void setPromptNewFolderCreation(boolean bSet) {
    	m_bPromptNewFolderCreation = bSet;
    }

    /**
     * Sets whether the default extension of the selected template should be
     * added to the typed file name
     */
    void setUseDefaultExtension(boolean bSet) {
    	m_bUseDefaultExtension = bSet;
    }
    
    /**
     * Sets whether the selected path should be stored in the preferences
     * for later usage
     */
    void setStoreLastPath(boolean bSet) {
    	m_bSaveLastPath = bSet;
    }
    
    /**
     * Returns whether the selected path should be stored in the preferences
     * for later usage
     */
    boolean isStoringLastPath() {
    	return m_bSaveLastPath;
    }

    /**
	 * Returns whether the default extension of the selected template is
	 * added to the typed file name.
	 * @return Returns the m_bUseDefaultExtension.
	 */
	boolean isUsingDefaultExtension() {
		return m_bUseDefaultExtension;
	}

	/**
     * Returns whether the user must be prompted when the typed path doesn't 
     * exist and has to be create.
     */
    boolean isPromptNewFolderCreation() {
    	return (m_bPromptNewFolderCreation);
    }

	/**
	 * @param bSet The m_bPromptFolderExists to set.
	 */
	void setPromptFolderExists(boolean bSet) {
		this.m_bPromptFolderExists = bSet;
	}
	
	/**
	 * @return Returns the m_bPromptFolderExists.
	 */
	boolean isPromptFolderExists() {
		return m_bPromptFolderExists;
	}
	
	/**
	 * Returns whether empty file name is allowed
	 */
	boolean isAllowEmptyFileName() {
		return (m_bAllowEmptyFileName);
	}
	
	/**
	 * Sets whether empty file name is allowed
	 */
	void setAllowEmptyFileName(boolean allowEmptyFileName) {
		this.m_bAllowEmptyFileName = allowEmptyFileName;
	}
    
	/**
	 * Returns whether the file name field is disabled
	 */
	boolean isDisableFileName() {
		return m_bDisableFileName;
	}
	
	/**
	 * Sets whether the file name field has to be disabled
	 */
	void setDisableFileName(boolean disableFileName) {
		m_bDisableFileName = disableFileName;
		m_fileNameField.setEnabled(!disableFileName);
	}

	/**
	 * Returns whether the file name is hidden
	 */
	boolean isHideFileName() {
		return m_bHideFileName;
	}

	/**
	 * Sets whether the file name field has to be hidden
	 */
	void setHideFileName(boolean hide) {
		m_bHideFileName = hide;
		m_fileNameField.setVisible(!hide);
		// The label is hidden together with the field, so no caption is left without its input.
		m_fileNameLabel.setVisible(!hide);
	}

	/**
     * Registers an IDocTemplateSelectorListener to the dialog
     */
    public void addDocTemplateSelectorListener(IDocTemplateSelectorListener l) {
    	m_listeners.add(l);
    }
    
    /**
     * Removes an IDocTemplateSelectorListener from the dialog
     */
    public void removeDocTemplateSelectorListener(IDocTemplateSelectorListener l) {
    	m_listeners.remove(l);
    }
    
    protected DocTemplateSelectorEvent prepareEvent() {
    	// The event carries the raw, untrimmed file name, the displayed path and the base path,
    	// with no default extension added.
    	return new DocTemplateSelectorEvent(this, getSelDocTemplate(), 
    			m_fileNameField.getText(), m_pathNameField.getText(), m_path);
    }
    
    /**
	 * Throws a selection change event in order to tell all the emplyed listeners
     * that the current selection has changed 
     */
    protected void throwSelectionChangeEvent() {
    	// If listeners exists
    	if (m_listeners.size() > 0) {
        	// Prepare the event
        	DocTemplateSelectorEvent event = prepareEvent();
        	// Loop through listeners
    		for (Iterator iter = m_listeners.iterator(); iter.hasNext();) {
    			IDocTemplateSelectorListener l = (IDocTemplateSelectorListener) iter.next();
    			// Throw the event to the listener
    			l.changeSelection(event);
    		}
    	}
    }
    
    /**
	 * Throws a filename change event in order to tell all the emplyed listeners
     * that the current filename has changed 
     */
    protected void throwFilenameChangeEvent() {
    	// If listeners exists
    	if (m_listeners.size() > 0) {
        	// Prepare the event
        	DocTemplateSelectorEvent event = prepareEvent();
        	// Loop through listeners
    		for (Iterator iter = m_listeners.iterator(); iter.hasNext();) {
    			IDocTemplateSelectorListener l = (IDocTemplateSelectorListener) iter.next();
    			// Throw the event to the listener
    			l.fileNameChange(event);
    		}
    	}
    }
    
    /**
	 * Throws a path change event in order to tell all the emplyed listeners
     * that the current path has changed 
     */
    protected void throwPathChangeEvent() {
    	// If listeners exists
    	if (m_listeners.size() > 0) {
        	// Prepare the event
        	DocTemplateSelectorEvent event = prepareEvent();
        	// Loop through listeners
    		for (Iterator iter = m_listeners.iterator(); iter.hasNext();) {
    			IDocTemplateSelectorListener l = (IDocTemplateSelectorListener) iter.next();
    			// Throw the event to the listener
    			l.pathChange(event);
    		}
    	}
    }
    
    /**
	 * Throws event in order to know whether a listener accepts the 
     * current selection 
     */
    protected boolean throwAcceptSelectionEvent() {
    	// This returns true when there are no listeners. The first rejection stops the loop, so
    	// later listeners are not consulted.
    	boolean bAccept = true;
    	// If listeners exists
    	if (m_listeners.size() > 0) {
        	// Prepare the event
        	DocTemplateSelectorEvent event = prepareEvent();
        	// Loop through listeners
    		for (Iterator iter = m_listeners.iterator(); iter.hasNext();) {
    			IDocTemplateSelectorListener l = (IDocTemplateSelectorListener) iter.next();
    			// Check if the listener accepts the event
    			if (!l.accept(event)) {
        			// Set the new return value (false means 'not accepted')
    				bAccept = false;    					
    				// The value is false, so exhaust the iterator (i.e. don't
    				// loop any more because at least one listener has declared
    				// that the event shouldn't be accepted
    				break;
    			}
    		}
    	}
    	return bAccept;
    }
}
