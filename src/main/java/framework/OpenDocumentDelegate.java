package framework;

import framework.di.Injector;
import framework.exception.ApplicationException;
import framework.exception.DocumentException;
import framework.exception.OpenDocumentDelegateException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * This delegate do the job of opening and initializing a document
 */
public class OpenDocumentDelegate {
	/**
	 * The application.
	 */
	private FApplication m_app = null;

	/**
	 * Registered documents types.
	 */
	private List<FDocTemplate> m_docTemplList;

	private FDocTemplate m_suggestedDocTemplate = null;

	/**
	 * Create a new instance of <code>OpenDocumentDelegate</code> class.
	 */
	public OpenDocumentDelegate() {
		m_app = FApplication.getApplication();
		m_docTemplList = m_app.getDocTemplateList();
	}

	/**
	 * Opens a set of files.
	 *
	 * @param dt
	 *            File type. If it's null, it's opened the docType of the first
	 *            file
	 * @param files
	 *            Files to open. If it's null, the application opens a file
	 *            chooser to allow select the files
	 *
	 * @return FDocument[] Opened docs.<br>
	 *         If return a null, the opening fail or
	 *         aborted by the user because an opened document (if single
	 *         document application) is modified and could not be closed.
	 * @throws OpenDocumentDelegateException
	 */
	public FDocument[] open(FDocTemplate dt, File[] files)
			throws OpenDocumentDelegateException {

		if (m_docTemplList.isEmpty())
			throw new OpenDocumentDelegateException(
					"Cannot open a document. No DocumentTemplate registered");

		// building template's index, using 'suggested file type' to the
		// selected filter in chooser
		int templInd = (dt == null) ? -1 : dt.getDocTemplateIndex();

		// With no files given, the chooser may set m_suggestedDocTemplate, which overrides
		// templInd below.
		if (files == null) {
			files = selectFilesWithFileChooser(templInd);
		}

		// If the user cancel the operation, files == null. Leaving
		if (files == null)
			return null;

		// The single-document close happens only after files are chosen, so cancelling the chooser
		// never closes the current document.
		if (!closeFileForSingleDocType())
			return null; // user canceled, leave.

		// the user perhaps changed the previously suggested file type during
		// the open file dialog, set this changes.
		if (m_suggestedDocTemplate != null)
			templInd = m_suggestedDocTemplate.getDocTemplateIndex();

		// save (if there is some file waiting to be opened) the suggested
		// template, used (it must not give 'docType not valid' common error,
		// look below)
		int usedTemplInd = templInd;

		FDocument newDoc;
		List<FDocument> newDocList = new ArrayList<FDocument>();
		for (int ii = 0; ii < files.length; ii++) {
			if (!checkFileExists(files[ii]))
				continue;

			if (templInd != -1) {
				int check = checkMatchDocType(templInd, files[ii]);
				// A fall-through from case 0 to case 1 is intended: after a manual choice templInd
				// stays -1 for every later file, so each one goes through selectTemplIndex.
				switch (check) {
				case -1: // cancel automatic doctype selection, skip this file.
					continue;
				case 0:
					templInd = -1; // templInd selected manually.
				case 1: // template matched, go to open.
				}
			}
			if (templInd == -1) {
				usedTemplInd = selectTemplIndex(files[ii]);
			}

			// The file is skipped when no template could be chosen for it.
			if (usedTemplInd == -1)
				continue;

			// An already open document for this file is returned in place of a new one, so the
			// result can mix reopened and newly loaded documents.
			if (m_app.isCheckOpenExisting()) {
				FDocument openDoc = checkForOpenedFile(usedTemplInd, files[ii]);
				if (openDoc != null) {
					newDocList.add(openDoc);
					continue;
				}
			}

			newDoc = createDocument(usedTemplInd);

			if (newDoc == null) {// Could not instantiate the document.
				continue;
			}

			if (!loadDocument(newDoc, files[ii])) {
				continue;
			}

			newDocList.add(newDoc);
		}
		// An empty result is reported as null, the same as a user cancel.
		if (newDocList.size() == 0)
			return null;
		else
			return newDocList.toArray(new FDocument[newDocList.size()]);
	}

	/**
	 * Display a File Chooser to select the files to open.
	 *
	 * @param templInd
	 *            -1 indicates that all the templates are shown in the chooser;
	 *            otherwise, only this template is shown.
	 * @return An array File instances with the selected file paths. If the user
	 *         cancels the dialog, it returns null.
	 */
	protected File[] selectFilesWithFileChooser(int templInd)
			throws OpenDocumentDelegateException {
		File[] files = (File[]) null;
		FDocTemplate[] docTypes;
		if (templInd == -1) {
			docTypes = m_docTemplList.toArray(new FDocTemplate[m_docTemplList
					.size()]);
		} else {
			docTypes = new FDocTemplate[] { m_app.getDocTemplate(templInd) };
		}
		ApplicationFileChooser chooser = new ApplicationFileChooser();
		chooser.addFileFilters(docTypes);
		// multi selection only for a multi document application
		if (chooser.openDialog(m_app.getMainFrame(), null, true,
				(m_app.getAppType() == FApplication.MULTIPLE_DOC), null, true)) {
			files = chooser.getSelectedFiles();
			m_suggestedDocTemplate = chooser.getSelectedDocTemplate();
		}
		return files;
	}

	/**
	 * If opening a document for a single document type application and the user
	 * has modified the current document, close this current document or let the
	 * application if he wants save his modifications.
	 *
	 * @return boolean indicating if the current doc was closed
	 *         successfully or if, by the contrary, it has modifications and the
	 *         user wants don't closed it.
	 */
	protected boolean closeFileForSingleDocType()
			throws OpenDocumentDelegateException {
		FDocument oldDoc;
		if (m_app.getAppType() == FApplication.SINGLE_DOC // single document application
				&& m_app.getDocumentCount() > 0) {
			oldDoc = m_app.getDocument(0);
			try {
				if (!m_app.closeDocument(oldDoc)) // false if user canceled,
													// leave.
					return false;
				else
					return true;
			} catch (ApplicationException e) {
				e.printStackTrace();
				throw new OpenDocumentDelegateException(e);
			}
		}
		return true;
	}

	/**
	 * Check if the file matches with the current doc type. if not, let the user
	 * confirm it or skip the file open.
	 *
	 * @return 1 to use the doc type, 0 to select the doc type manually, -1 to
	 *         skip the file
	 */
	protected int checkMatchDocType(int templInd, File file) {
		// A match value of NO_MATCH or less counts as no match and asks the user to confirm the
		// template.
		if (m_app.getDocTemplate(templInd).matchDocType(file) <= IDocTypeMatcher.NO_MATCH) {
			// ask the user if he wants open it with this doc type,
			// and check it!!
			int option = JOptionPane
					.showConfirmDialog(m_app.getMainFrame(),
							Messages.getString("OpenDocumentDelegate.promptForInvalidDocType")); //$NON-NLS-1$
			// Any answer other than yes or no, including closing the dialog, skips the file.
			switch (option) {
			// the user accepts this type
			case JOptionPane.YES_OPTION:
				return 1;
			case JOptionPane.NO_OPTION:
				// continue checking doc type manually
				return 0;
				// user canceled, skip this file.
			default:
				return -1;
			}
		} else
			return 1;
	}

	/**
	 * Select the type of the file by his extension.
	 *
	 * @param file
	 *            The file
	 * @return the suggested index of the type, otherwise, shows an error and
	 *         returns -1
	 */
	protected int selectTemplIndex(File file) {
		FDocTemplate[] templs = m_app.getDocTypeFromFile(file);
		if (templs.length > 0) {
			// then matching template found, so set it and go to open the file
			if (templs.length > 1 && m_app.isDocTemplateSelectorEnabled()) {
				return selectTemplIndexWithDocTemplateSelector(file, templs);
			}
			return templs[0].getDocTemplateIndex();
		} else {
			// no matching template found!
			JOptionPane.showMessageDialog(null,
					Messages.getString("OpenDocumentDelegate.fileTypeNotValidError", file.getName())); //$NON-NLS-1$
			return -1;
		}
	}

	protected int selectTemplIndexWithDocTemplateSelector(File file,
			FDocTemplate[] docTemplates) {
		FDocTemplateSelector dts = new FDocTemplateSelector(
				Messages.getString("OpenDocumentDelegate.docTemplateSelectorTitle"),
				false);
		dts.setSubtitleText(Messages.getString("OpenDocumentDelegate.selectDocTypeSubtitle")); //$NON-NLS-1$
		int count = m_app.getDocTemplateCount();
		List<FDocTemplate> docTempls = new ArrayList<FDocTemplate>();
		// Candidates are rebuilt in registration order and filtered to those shown in the file
		// chooser, so a candidate hidden there is never offered.
		for (int ii = 0; ii < count; ii++) {
			FDocTemplate dt = m_app.getDocTemplate(ii);
			if (arrayContains(dt, docTemplates)
					&& dt.getUI().isShownInFileChooser()) {
				docTempls.add(dt);
			}
		}
		dts.setShownDocTemplates(docTempls.toArray(new FDocTemplate[docTempls
				.size()]));
		int ret = -1;
		if (dts.showDialog()) {
			ret = dts.getSelDocTemplate().getDocTemplateIndex();
		}
		// The shown templates are reset to null after the dialog closes.
		dts.setShownDocTemplates(null);
		return ret;
	}

	private static boolean arrayContains(FDocTemplate value,
			FDocTemplate[] array) {
		for (int ii = 0; ii < array.length; ii++) {
			if (value == array[ii])
				return true;
		}
		return false;
	}

	/**
	 * Checks if a file is already opened. Show a confirmation if the document
	 * is modified.
	 *
	 * @return the already opened document, otherwise (not opened or closed to
	 *         be reopened), returns null
	 * @throws OpenDocumentDelegateException
	 */
	protected FDocument checkForOpenedFile(int templInd, File file)
			throws OpenDocumentDelegateException {

		FDocument openDoc = m_app.getDocumentWithFile(file, FApplication
				.getApplication().getDocTemplate(templInd));
		if (openDoc != null) {
			// An unmodified open document is reused without asking; a modified one is reused
			// unless the user confirms reopening from disk.
			if (!openDoc.isModified()
					|| JOptionPane
							.showConfirmDialog(
									null,
									Messages.getString("OpenDocumentDelegate.promptForReopeningModifiedFile", file.getName()), //$NON-NLS-1$
									Messages.getString("OpenDocumentDelegate.reopenModifiedDocumentTitle"), //$NON-NLS-1$
									JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				if (m_app.getAppType() == FApplication.MULTIPLE_DOC) // multi document application
					openDoc.activateDocument();
				return openDoc;
			} else {
				try {
					// When the immediate close fails, the old open document is returned and no
					// reload happens.
					if (!m_app.closeDocumentImmediately(openDoc)) {
						JOptionPane
								.showConfirmDialog(
										null,
										Messages.getString("OpenDocumentDelegate.cannotCloseDocumentError")); //$NON-NLS-1$
						return openDoc;
					}
				} catch (ApplicationException e) {
					e.printStackTrace();
					throw new OpenDocumentDelegateException(e);
				}
			}
		}
		return null;
	}

	/**
	 * Check if the file exists.
	 *
	 * @param file
	 *            <code>File</code> to check
	 * @return true if it's ok
	 */
	protected boolean checkFileExists(File file) {
		if (!file.exists()) {
			JOptionPane
					.showMessageDialog(
							null,
							Messages.getString("OpenDocumentDelegate.fileNotFoundError", file.toString())); //$NON-NLS-1$
			return false;
		}
		return true;
	}

	/**
	 * Creates a new document.
	 *
	 * @param templInd
	 *            index of the document template to use for the new document.
	 * @return the new document. If return a null, the creation fail. Otherwise,
	 *         it's ok.
	 *
	 * @throws OpenDocumentDelegateException
	 */
	protected FDocument createDocument(int templInd)
			throws OpenDocumentDelegateException {
		try {
			return m_app.getDocTemplate(templInd).createNewDocument();
		} catch (DocumentException t) {
			throw new OpenDocumentDelegateException(
					Messages.getString("OpenDocumentDelegate.documentCreationError")); //$NON-NLS-1$
		}
	}

	/**
	 * Do things related to load and initialize a document. If this method
	 * returns false, the document is not opened.
	 *
	 * @return true if everything is ok
	 */
	protected boolean loadDocument(FDocument newDoc, File file)
			throws OpenDocumentDelegateException {
		try {

			FDocument proxy = Injector.createProxy(newDoc);

			// The document is registered with the application only after onOpenDocument succeeds,
			// so a failed load leaves nothing behind.
			if (!proxy.onOpenDocument(file))
				return false;

			newDoc.setFile(file);
			if (file != null)
				newDoc.setLastFileSaveTime(file.lastModified());

			m_app.addDocument(newDoc);

			String suggestedName = (file != null) ? file.getName() : ""; // unnamed //$NON-NLS-1$
																			// doc.
			newDoc.setDocName(suggestedName);

			m_app.getMainFrame()
					.createDocumentUI(newDoc,
							newDoc.getDocTemplate().getDocViewDescriptor());

			proxy.onPostCreate();

			FMRUFileManager.getInstance().addFile(file);

			newDoc.updateAllViews(null);

			m_app.fireApplicationListener(new IAppListenerFirer() {
				@Override
				public void fire(IApplicationListener l) {
					l.documentOpened(newDoc);
				}
			});
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			// Only the message and the cause of the caught throwable are passed on, not the
			// throwable itself.
			throw new OpenDocumentDelegateException(e.getMessage(), e.getCause());
		}
	}
}
