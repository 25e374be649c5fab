package framework;

import framework.di.Injector;
import framework.exception.ApplicationException;
import framework.exception.DocumentException;
import framework.exception.NewDocumentDelegateException;

import java.io.File;
import java.util.List;

/**
 * This delegate do the job of creating and initializing a new document
 */
public class NewDocumentDelegate {
	private FApplication m_app = FApplication.getApplication();
	private List<FDocTemplate> m_docTemplList;

	public NewDocumentDelegate() {
		m_docTemplList = m_app.getDocTemplateList();
	}

	/**
	 * Creates a new document.
	 *
	 * @param title
	 *            the document title.
	 * @param docTempl
	 *            document template used to create this document.
	 *
	 * @return FDocument the new created document. If return a null, the
	 *         creation fail or aborted by the user because an opened document
	 *         (if single document application) is modified and could not be
	 *         closed.
	 * @throws NewDocumentDelegateException
	 */
	public FDocument newDocument(String title, FDocTemplate docTempl)
			throws NewDocumentDelegateException {
		// Creation needs at least one registered template and an existing main frame, because the
		// UI is built on that frame.
		if (m_docTemplList.isEmpty())
			throw new NewDocumentDelegateException("Cannot create a new document. No DocumentTemplate registered");
		if (m_app.getMainFrame() == null)
			throw new NewDocumentDelegateException("");

		FDocTemplateSelector dts = null;

		// The selector chooses the template only when none is given; otherwise the given or first
		// template is used and the selector appears only to ask for a mandatory file name.
		if (docTempl == null && m_app.isDocTemplateSelectorEnabled()) {
			dts = new FDocTemplateSelector(
					Messages.getString("NewDocumentDelegate.docTemplateSelectorTitle"), //$NON-NLS-1$
					m_app.isDocTemplateGroupingEnabled());
			if (!dts.showDialog())
				return null;
			docTempl = dts.getSelDocTemplate();
		} else { // then ask file name if mandatory
			if (docTempl == null) // then use first doc template as default
				docTempl = m_app.getDocTemplate(0);
			if (docTempl.getUI().isFileNameMandatory()) {
				dts = new FDocTemplateSelector(
						Messages.getString("NewDocumentDelegate.docTemplateSelectorTitle"), //$NON-NLS-1$
						false);
				dts.setSubtitleText(Messages.getString("NewDocumentDelegate.setFileNameTitle")); //$NON-NLS-1$
				dts.setShownDocTemplates(new FDocTemplate[] { docTempl });
				dts.setSelDocTemplate(docTempl);
				if (!dts.showDialog())
					return null;
				docTempl = dts.getSelDocTemplate();
			}
		}

		// The current document is closed only after the template choice, so cancelling a dialog
		// leaves it open.
		if (!closeFileForSingleDocType())
			return null; // user canceled, leave.

		FDocument newDoc;
		try {
			newDoc = docTempl.createNewDocument();
		} catch (DocumentException e) {
			e.printStackTrace();
			throw new NewDocumentDelegateException(e);
		}
		if (newDoc == null) {// Could not instantiate the document.
			return null;
		}
		/*
		 * if the current document save needs that we have a name for the
		 * document and the user have specified this name in the previous
		 * dialog, for the newDocument, then use this name. Otherwise use the
		 * doctemplate suggested name
		 */
		if (dts != null && docTempl.getUI().isFileNameMandatory()) {
			String fileName = dts.getPath() + dts.getFileName();
			newDoc.setFile(new File(fileName));
			newDoc.setDocName(dts.getFileName());
		} else {
			String suggestedName = title;
			if (suggestedName == null)
				suggestedName = docTempl.getNewDocumentName();
			newDoc.setDocName(suggestedName);
		}

		// The document is added to the application only after onNewDocument succeeds.
		if (!initializeDocument(newDoc))
			return null;

		m_app.addDocument(newDoc);
		try {
			m_app.getMainFrame().createDocumentUI(newDoc,
					newDoc.getDocTemplate().getDocViewDescriptor());

			Injector.createProxy(newDoc).onPostCreate();

			// A document with a mandatory file name is saved at once so its file exists.
			if (docTempl.getUI().isFileNameMandatory()) {
				newDoc.save();
			}
		} catch (Exception e) {
			throw new NewDocumentDelegateException(e);
		}

		// Listeners are notified only after the UI and onPostCreate succeeded.
		FApplication.getApplication().fireApplicationListener(
				new IAppListenerFirer() {
					@Override
					public void fire(IApplicationListener l) {
						l.newDocument(newDoc);
					}
				});

		return newDoc;
	}

	/**
	 * if creating a new document for a single document type application and the
	 * user have modified the current document, close this current document or
	 * let the application if he wants save his modifications.
	 */
	protected boolean closeFileForSingleDocType()
			throws NewDocumentDelegateException {
		FDocument oldDoc;
		// SINGLE_DOC is a single document application, so its one open document must be closed before
		// another is created.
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
				throw new NewDocumentDelegateException(e);
			}
		}
		return true;
	}

	protected boolean initializeDocument(FDocument doc)
			throws NewDocumentDelegateException {
		return Injector.createProxy(doc).onNewDocument();
	}
}
