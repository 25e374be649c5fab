/*
 * Keeps a file's text in a Swing PlainDocument and records every undoable edit of it as a memento
 * in a HistoryManager, which undo and redo replay. setText builds a fresh text and a fresh history
 * together, so opening a file starts with an empty history. Views get the text through getText and
 * must pick up the new PlainDocument after a load. The clipboard methods work on the JTextArea of
 * the active view when that view is a TextView.
 */
package example.text;

import framework.FDocument;
import framework.ccp.ICutCopyPaste;
import framework.undoredo.HistoryException;
import framework.undoredo.HistoryManager;
import framework.undoredo.IHistoryMemento;
import framework.undoredo.IRedoable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JTextArea;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.undo.UndoableEdit;

/**
 * A text file. Its views share its text; every edit goes into its history.
 */
public class TextDocument extends FDocument implements IRedoable, ICutCopyPaste {
	private PlainDocument m_text;
	private HistoryManager m_history;

	public TextDocument() {
		// Starting from empty text means m_text and m_history are set as soon as the object
		// exists.
		setText("");
	}

	public PlainDocument getText() {
		return m_text;
	}

	private void setText(String text) {
		m_text = new PlainDocument();
		try {
			m_text.insertString(0, text, null);
		} catch (BadLocationException e) {
			// Offset 0 is always valid in a fresh PlainDocument, so the checked exception is only
			// rethrown unchecked.
			throw new IllegalStateException(e);
		}
		m_history = new HistoryManager();
		// The listener is added after the initial insert, so loading the text neither enters the
		// history nor marks the document modified.
		m_text.addUndoableEditListener(new UndoableEditListener() {
			public void undoableEditHappened(UndoableEditEvent e) {
				final UndoableEdit edit = e.getEdit();
				// The context argument is not used; the menu name comes from the Swing edit's
				// presentation name.
				m_history.addMemento(new IHistoryMemento() {
					public void undo(Object context) {
						edit.undo();
					}

					public void redo(Object context) {
						edit.redo();
					}

					public String getHistoryName() {
						return edit.getPresentationName();
					}
				});
				setModified(true);
			}
		});
	}

	@Override
	protected boolean onOpenDocument(File file) {
		try {
			// The bytes are decoded with the platform default charset. On an IOException the
			// current text and history stay as they were.
			setText(new String(Files.readAllBytes(file.toPath())));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected boolean onSaveDocument(File file) {
		try {
			Files.write(file.toPath(), m_text.getText(0, m_text.getLength()).getBytes());
			return true;
		} catch (IOException | BadLocationException e) {
			e.printStackTrace();
			return false;
		}
	}

	// IRedoable

	public boolean canUndo() {
		return m_history.canUndo();
	}

	public String getNextUndoActionName() {
		return m_history.getNextUndoMementoName();
	}

	public void undo() throws HistoryException {
		m_history.undo(this);
		// Undo and redo set the modified flag whatever state they reach.
		setModified(true);
	}

	public boolean canRedo() {
		return m_history.canRedo();
	}

	public String getNextRedoActionName() {
		return m_history.getNextRedoMementoName();
	}

	public void redo() throws HistoryException {
		m_history.redo(this);
		setModified(true);
	}

	// ICutCopyPaste, on the text area of the active view

	private JTextArea getTextArea() {
		// Null when there is no active view or it is not a TextView; the can* methods test for
		// this.
		return getActiveView() instanceof TextView ? ((TextView) getActiveView()).getTextArea() : null;
	}

	public void cut() {
		getTextArea().cut();
	}

	public void copy() {
		getTextArea().copy();
	}

	public void paste() {
		getTextArea().paste();
	}

	public boolean canCut() {
		return canCopy();
	}

	public boolean canCopy() {
		// A selection exists only when its start and end differ; canCut uses the same test.
		return getTextArea() != null && getTextArea().getSelectionStart() != getTextArea().getSelectionEnd();
	}

	public boolean canPaste() {
		return getTextArea() != null;
	}
}
