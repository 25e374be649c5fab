/*
 * Shows a TextDocument's text in a scrolling JTextArea. Views of one document share the same
 * PlainDocument, so an edit in one view shows in all of them. updateView reattaches the text after
 * a load replaces it and applies the plug-in's tab size and wrapping.
 */
package example.text;

import framework.FDocument;
import framework.plugin.FPluginApplication;
import framework.ui.FPanelView;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A text area over the text of its document.
 */
public class TextView extends FPanelView {
	private JTextArea m_textArea = new JTextArea();

	public TextView() {
		setLayout(new BorderLayout());
		add(new JScrollPane(m_textArea));
	}

	@Override
	public void initializeView(JComponent parent, FDocument doc) {
		super.initializeView(parent, doc);
		m_textArea.setDocument(((TextDocument) doc).getText());
	}

	@Override
	public void updateView(Object caller) {
		TextDocument doc = (TextDocument) getDocument();
		// This is an identity test: it is true only after the document has built a new
		// PlainDocument, as it does on open.
		if (m_textArea.getDocument() != doc.getText())
			m_textArea.setDocument(doc.getText());
		TextSettings settings = ((TextPlugin) FPluginApplication.getDocumentPlugin(doc)).getSettings();
		m_textArea.setTabSize(settings.getTabSize());
		m_textArea.setLineWrap(settings.getLineWrap());
	}

	public JTextArea getTextArea() {
		return m_textArea;
	}
}
