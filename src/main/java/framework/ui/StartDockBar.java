/*
 * Builds a dockable task pane with up to two collapsible sections: an optional list of recently
 * used files followed by an open link, and new-document shortcuts from the document templates
 * followed by a generic new link. The bar registers itself with the application as an active
 * document view. When auto-hide is on, activate hides the bar, and deactivate shows it again once
 * no document is open. Each refresh of the recent-file list starts from an emptied panel, and
 * destroyBar unregisters the view before the base class tears the bar down.
 */
package framework.ui;

import framework.FApplication;
import framework.FDocTemplate;
import framework.FDocTemplateGroup;
import framework.FDocument;
import framework.FMRUFileManager;
import framework.IActiveDocumentView;
import framework.Messages;
import framework.action.predef.FileNewAction;
import framework.action.predef.FileOpenAction;
import framework.dockbar.FDockBar;
import framework.exception.ApplicationException;
import framework.tool.AutoBkScrollPane;
import framework.tool.ErrorDialog;
import framework.tool.JCollapsiblePane;
import framework.tool.JHyperlinkButton;
import framework.tool.JTaskPane;
import framework.tool.SerialLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/** Actually this class is the overview the application has when no document
 * is opened.
 */

public class StartDockBar extends FDockBar implements IActiveDocumentView {
	/**
	 * Holds the collapsible sections; createUI wraps it in a scroll pane and adds that to the bar.
	 */
	private JTaskPane m_taskPane = new JTaskPane();
	private boolean m_bAutoHide;
	/**
	 * Null when the bar was built without the open section; deactivate checks this before
	 * refreshing the recent-file list.
	 */
	private JPanel m_openPane;

/**
 * Create an autohiding start dock bar.
 */
	public StartDockBar () {
		this(true);
	}

/**
 * Create a dock bar specifying the autohide option.
 * @param autoHide If TRUE the dock will be hidden when there are at least one
 * opened document, shown otherwise.
 */
	public StartDockBar (boolean autoHide) {
		this(autoHide, true);
	}

/**
 * Create a dock bar specifying the autohide option and the open option.
 * @param autoHide If TRUE the dock will be hidden when there are at least one
 * opened document, shown otherwise.
 * @param showOpen If TRUE show the Most Recently Used option.
 */
	public StartDockBar (boolean autoHide, boolean showOpen) {
		super(Messages.getString("StartDockBar.startDockBarTitle"), //$NON-NLS-1$
				true);
		// Registration makes the application call activate and deactivate on this bar; destroyBar
		// removes it again.
		FApplication.getApplication().addActiveDocumentView(this);
		createUI(showOpen);

		m_bAutoHide = autoHide;
	}

	private void createUI (boolean showOpen) {
		add(new AutoBkScrollPane(m_taskPane));

		if (showOpen) {
			m_openPane = new JPanel(new SerialLayout(1, 5));
			JCollapsiblePane openCP = new JCollapsiblePane(
				Messages.getString("StartDockBar.openPaneTitle"),  //$NON-NLS-1$
				m_openPane
			);
			m_taskPane.addCollapsiblePane(openCP);
			m_openPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			createMRUList(m_openPane);
		}

		JPanel newPane = new JPanel(new SerialLayout(1, 5));
		JCollapsiblePane newCP = new JCollapsiblePane(
			Messages.getString("StartDockBar.newPaneTitle"), //$NON-NLS-1$
			newPane
		);

		m_taskPane.addCollapsiblePane(newCP);
		newPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		createDocTemplateList(newPane);
	}

	private void createMRUList (JPanel openPane) {
		// A null list is handled like an empty one: no numbered buttons and no separator, only the
		// open link.
		File[] files = FMRUFileManager.getInstance().getFileList();
		if (files != null) {
			for (int ii=0; ii < files.length; ii++) {
				File file = files[ii];
				// Labels are numbered from one, so index 0 holding report.txt shows as 1:
				// report.txt, with the absolute path as tooltip.
				JHyperlinkButton but = new JHyperlinkButton(
					Integer.toString(ii+1) + ": " + file.getName() //$NON-NLS-1$
				);

				but.setToolTipText(file.getAbsolutePath());
				openPane.add(but);

				but.addActionListener(new ActionListener() {
					public void actionPerformed (ActionEvent e) {
						try {
							FApplication.getApplication().openDocument(file);
						}
						catch (ApplicationException e1) {
							ErrorDialog.showError(StartDockBar.this, e1);
						}
					}
				});
			}

			// The separator is added only when at least one file button comes before the open
			// link.
			if (files.length > 0) {
				openPane.add(new JSeparator());
			}
		}
		openPane.add(new JHyperlinkButton(FileOpenAction.instance()));
	}

	private void createDocTemplateList (JPanel newPane) {
		FDocTemplateGroup[] groups = FDocTemplateGroup.getAllGroups();
		int totAdd = 0;

		for (int ii=0; ii < groups.length; ii++) {
			int added = 0;
			FDocTemplate[] dts = groups[ii].getDocTemplates();
			for (int jj=0; jj < dts.length; jj++) {
				final FDocTemplate dt = dts[jj];

				// Templates whose UI is not flagged for new shortcuts get no button and count
				// toward neither added nor totAdd.
				if (dt.getUI().isShownInNewShortcuts()) {
					added ++;
					totAdd ++;
					JHyperlinkButton dtBut = new JHyperlinkButton(
						dts[jj].getDocTemplateName(),
						dt.getUI().getIcon()
					);

					newPane.add(dtBut);

					dtBut.addActionListener(new ActionListener() {
						public void actionPerformed (ActionEvent e) {
							try {
								// The chosen template is passed with a null first argument;
								// failures are printed and shown against the main frame.
								FApplication.getApplication().newDocument(null, dt);
							}
							catch (ApplicationException e1) {
								e1.printStackTrace();
								ErrorDialog.showError(
									FApplication.getApplication().getMainFrame(),
									e1
								);
							}
						}
					});
				}
			}

			// A separator follows a group only if it produced a button and is not the last group;
			// with three groups where only the first and third show buttons, one separator
			// appears, after the first.
			if (added > 0 && ii < groups.length-1) {
				newPane.add(new JSeparator());
			}

			added = 0;
		}

		// This separator divides the template shortcuts from the generic new link and is skipped
		// when no template button was shown.
		if (totAdd > 0) {
			newPane.add(new JSeparator());
		}

		JHyperlinkButton newBut = new JHyperlinkButton(FileNewAction.instance());
		// The action's own text is replaced with a localized label for this pane.
		newBut.setText(Messages.getString("StartDockBar.newActionName"));
		newPane.add(newBut);
	}


	public void deactivate (FDocument doc) {
		if (m_bAutoHide &&
				FApplication.getApplication().getDocumentCount() == 0) {
			if (m_openPane != null) {
				m_openPane.removeAll();
				createMRUList(m_openPane);
			}

			showBar();
		}
	}

	public void activate (FDocument doc) {
		if (m_bAutoHide && isShowing()) {
			hideBar();
		}
	}

	public void updateView (FDocument doc, Object caller) {
	}

	public void destroyBar() {
		FApplication.getApplication().removeActiveDocumentView(this);
		super.destroyBar();
	}
}
