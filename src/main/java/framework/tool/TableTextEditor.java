package framework.tool;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.text.AbstractDocument;

/**
 * A table cell editor that edits the cell value in a text field whose input
 * is converted to upper or lower case. Editing starts on a double click.
 * Optionally the left and right arrow keys are turned into Shift+Tab and Tab,
 * so that they end the edit and move to the neighbouring cell.
 */

public class TableTextEditor extends AbstractCellEditor
        implements TableCellEditor { 
    private JTextField m_textField;
    
    public TableTextEditor(boolean upperCase, boolean arrowsTerminateEdit) {
        m_textField = new JTextField();
        ((AbstractDocument)m_textField.getDocument()).setDocumentFilter(new UpperLowerTextFieldFilter(upperCase));
        if (arrowsTerminateEdit) {
            m_textField.addKeyListener(new KeyListener() {
                @Override
                public void keyTyped(KeyEvent e) {
                }
                @Override
                public void keyReleased(KeyEvent e) {
                }
                @Override
                public void keyPressed(KeyEvent e) {
                    // Only an unmodified arrow key is remapped, so Shift or Ctrl with an arrow
                    // still moves or selects inside the text.
                    if (e.getKeyCode() == KeyEvent.VK_RIGHT && e.getModifiers() == 0) {
                        // Consuming the event stops the caret from also moving before the Tab is
                        // handled.
                        e.consume();
                        // The Tab is dispatched to the text field itself so that the table's focus
                        // traversal ends the edit and moves to the next cell.
                        postKey(e.getComponent(), e.getID(), e.getWhen(), 0, KeyEvent.VK_TAB);
                    } else if (e.getKeyCode() == KeyEvent.VK_LEFT && e.getModifiers() == 0) {
                        e.consume();
                        // Shift+Tab moves to the previous cell the same way.
                        postKey(e.getComponent(), e.getID(), e.getWhen(), KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_TAB);
                    }
                }
                
                private void postKey(Component source, int id, long when, int modifiers, int keyCode) {
                    // The key event carries no character, so the document filter never sees it as
                    // text.
                    KeyEvent evt = new KeyEvent(source, id, when, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED);
                    m_textField.dispatchEvent(evt);
                }
            });
        }
    }

    // Implement the one method defined by TableCellEditor.
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column) {
        String text = value != null ? value.toString() : "";
        m_textField.setText(text);
        m_textField.setBorder(null);
        m_textField.setSelectionStart(0);
        // One past the end of the text; the caret position is expected to be clamped to the
        // length, so the whole text is selected.
        m_textField.setSelectionEnd(text.length()+1);
        
        // With this set, a typed key moves focus into the text field instead of leaving it on the
        // table.
        if (!table.getSurrendersFocusOnKeystroke())
            table.setSurrendersFocusOnKeystroke(true);
        
        return m_textField;
    }

    // Implement the one CellEditor method that AbstractCellEditor doesn't.
    @Override
    public Object getCellEditorValue() {
        return m_textField.getText();
    }
    
    @Override
    public boolean isCellEditable(EventObject anEvent) {
        // A single click only selects the cell; a double click is needed to start editing.
        if (anEvent instanceof MouseEvent) {
            if (((MouseEvent) anEvent).getClickCount() >= 2) {
                return true;
            } else {
                return false;
            }
        }
        
        // Other start events, such as a typed key or a programmatic start, always begin editing.
        return true;
    }
}
