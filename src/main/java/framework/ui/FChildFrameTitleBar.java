/*
 * Draws the title bar of an FChildFrameWnd: a bold label with the frame's title and icon fills the
 * center, and a WindowButtonBar sits on the east side. Button bar events are forwarded to the
 * frame as close, restore, maximize and iconify calls, while property changes reported by the
 * frame keep the buttons, label text, icon and border up to date. editTitle temporarily swaps the
 * label for a text field managed by EditTitleManager, which puts the label back when editing ends.
 */
package framework.ui;

import framework.tool.WindowButtonBar;
import framework.tool.WindowButtonBarEvent;
import framework.tool.WindowButtonBarListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class FChildFrameTitleBar extends JPanel
{
  private WindowButtonBar                        m_sysBar;
  private FChildFrameWnd                         m_childFrame;

  private JLabel                                 m_title;

  private static final Border                    maximumBorder = BorderFactory.createEmptyBorder(0, 4, 0, 0);
  private static final Border                    normalBorder = BorderFactory.createEmptyBorder(0, 4, 0, 0);

  /**
   * Holds one in-place title edit; Enter commits the text, Escape discards it, and losing focus
   * commits it unless editing has already ended.
   */
  private class EditTitleManager implements KeyListener , FocusListener
  {
    private JTextField m_textField;

    /**
     * Set by close so that a focus loss after Enter or Escape does not run setTitleAndClose a
     * second time.
     */
    private boolean     m_bDone    = false;

    EditTitleManager() {
      m_textField = new JTextField(m_title.getText());
      FChildFrameTitleBar.this.remove(m_title);
      FChildFrameTitleBar.this.add(m_textField, BorderLayout.CENTER);

      m_textField.requestFocus();
      m_textField.setSelectionStart(0);
      // Selects the whole current title so typing replaces it.
      m_textField.setSelectionEnd(m_title.getText().length());
      m_textField.setBorder(null);

      // The panel is laid out again at once so the text field takes the label's place in the
      // center.
      FChildFrameTitleBar.this.invalidate();
      FChildFrameTitleBar.this.doLayout();

      m_textField.addKeyListener(this);
      m_textField.addFocusListener(this);
    }

    public void keyPressed(KeyEvent e) {
      if (e.getKeyChar() == '\n') {
        setTitleAndClose();
      }
      else if (e.getKeyChar() == 27) {
        close();
      }
    }

    public void keyReleased(KeyEvent e) { }

    public void keyTyped(KeyEvent e) { }

    public void focusGained(FocusEvent e) { }

    public void focusLost(FocusEvent e) {
      if (!m_bDone)
        setTitleAndClose();
    }

    private void setTitleAndClose( ) {
      close();
      // The label text is not set here; it changes through the "title" property listener when the
      // frame reports the new title.
      m_childFrame.setTitle(m_textField.getText());
    }

    private void close( ) {
      m_bDone = true;
      FChildFrameTitleBar.this.remove(m_textField);
      FChildFrameTitleBar.this.add(m_title, BorderLayout.CENTER);

      FChildFrameTitleBar.this.invalidate();
      FChildFrameTitleBar.this.doLayout();
      FChildFrameTitleBar.this.repaint();
    }
  }

  public FChildFrameTitleBar(FChildFrameWnd childFrame) {
    m_childFrame = childFrame;
    m_title = new JLabel(childFrame.getTitle(), childFrame.getFrameIcon(), SwingConstants.LEFT);

    setLayout(new BorderLayout());

    // The fourth argument is the negation of isMaximum, matching the same argument in the property
    // listener.
    m_sysBar = new WindowButtonBar(m_childFrame.isClosable(), m_childFrame.isIconifiable(), 
        m_childFrame.isMaximizable(), !m_childFrame.isMaximum());
    add(m_sysBar, BorderLayout.EAST);
    add(m_title, BorderLayout.CENTER);
    setListeners();

    setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

    m_title.setBorder(m_childFrame.isMaximum() ? maximumBorder : normalBorder);

    m_title.setFont(m_title.getFont().deriveFont(Font.BOLD));
    // The bar takes the view's background colour only when the view is a Component.
    if (childFrame.getView() instanceof Component)
      setBackground(((Component)childFrame.getView()).getBackground());
  }

  public void editTitle( ) {
    // replaces the title label with an in-place text field until editing ends
    new EditTitleManager();
  }

  private void setListeners( ) {
    m_sysBar.addWindowButtonBarListener(new WindowButtonBarListener() {
      public void close(WindowButtonBarEvent e) {
        m_childFrame.doDefaultCloseAction();
      }

      public void restore(WindowButtonBarEvent e) {
        // A vetoed change is ignored, leaving the frame's state as it was.
        try {
          m_childFrame.setMaximum(false);
        }
        catch (PropertyVetoException e1) {
        }
      }

      public void maximize(WindowButtonBarEvent e) {
        try {
          m_childFrame.setMaximum(true);
        }
        catch (PropertyVetoException e1) {
        }
      }

      public void iconfy(WindowButtonBarEvent e) {
        try {
          m_childFrame.setIcon(true);
        }
        catch (PropertyVetoException e1) {
        }
      }
    });

    // if the maximizable, closable or iconable change, update the state
    // if the title changes, reflect the change in the display title.
    m_childFrame.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        // The button states are always rebuilt from the frame's current values.
        if ("closable".equals(evt.getPropertyName()) || "iconable".equals(evt.getPropertyName())
            || "maximizable".equals(evt.getPropertyName()) 
            || "maximum".equals(evt.getPropertyName())) {
          m_sysBar.setButtonStates(m_childFrame.isClosable(), 
              m_childFrame.isIconifiable(), 
              m_childFrame.isMaximizable(), 
              !m_childFrame.isMaximum());
        }
        if ("title".equals(evt.getPropertyName())) {
          m_title.setText((String)evt.getNewValue());
        }
        if ("frameIcon".equals(evt.getPropertyName())) {
          m_title.setIcon((Icon)evt.getNewValue());
        }
        if ("maximum".equals(evt.getPropertyName())) {
          // The new value is unboxed from Boolean, so the border follows the maximized state just
          // reported.
          m_title.setBorder(((Boolean)evt.getNewValue()) ? maximumBorder : normalBorder);
        }
      }
    });

    addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        // A foreground colour set on the panel is passed on to the title label.
        if ("foreground".equals(evt.getPropertyName()))
          m_title.setForeground((Color)evt.getNewValue());
      }
    });
  }
}
