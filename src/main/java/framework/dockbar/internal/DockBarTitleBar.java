/*
 * Shows a title label with an icon and, to its right, a WindowButtonBar of window buttons, and
 * leaves its painting to the look-and-feel UI registered as DockBarTitleBarUI. Text, icon, font
 * and foreground settings are passed to the label, and button listeners are registered on the
 * button bar.
 */
package framework.dockbar.internal;

import framework.tool.WindowButtonBar;
import framework.tool.WindowButtonBarListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;

/** Represents a Dockbar Title bar.
 */
public class DockBarTitleBar extends JComponent
{
    // Constructor.
    public DockBarTitleBar(String text, Icon icon)
    {
        // Shows only the close button, in the non-maximized state.
        this(text, icon, true, false, false, false);
    }

    // Constructor.
    public DockBarTitleBar(String text, Icon icon, boolean bShowClose, boolean bShowIconfy,
                           boolean bShowMaximizeRestore, boolean bMaximize)
    {
        m_bar = new WindowButtonBar(bShowClose, bShowIconfy, bShowMaximizeRestore, bMaximize);

        setText(text);
        setIcon(icon);
        setLayout(new BorderLayout());
        add(m_label, BorderLayout.CENTER);
        add(m_bar, BorderLayout.EAST);

        // JComponent installs no UI by itself, so the constructor installs one after the children
        // are added.
        updateUI();
    }

    /** Update with Look and Feel settings.
     */
    public void updateUI()
    {
        // Requires a UI delegate registered under uiClassID in the current look-and-feel defaults.
        setUI(UIManager.getUI(this));
    }

    /** UIClassID.
     */
    public String getUIClassID()
    {
        return uiClassID;
    }

    /** Icon.
     */
    public Icon getIcon()
    {
        return m_label.getIcon();
    }
    /** Icon.
     */
    public void setIcon(Icon icon)
    {
        m_label.setIcon(icon);
    }
    /** Text.
     */
    public String getText()
    {
        return m_label.getText();
    }
    /** Text.
     */
    public void setText(String text)
    {
        m_label.setText(text);
    }
    /** Foreground color.
     */
    public void setForeground(Color fg)
    {
        // Only the label takes the color; the title bar's own foreground stays unchanged.
        m_label.setForeground(fg);
    }
    /** Font.
     */
    public Font getFont()
    {
        return m_label.getFont();
    }
    /** Font.
     */
    public void setFont(Font font)
    {
        // The font is kept on the label, and getFont reads it back from there.
        m_label.setFont(font);
    }

    /** Get the WindowButtonBar used.
     */
    public WindowButtonBar getWindowButtonBar()
    {
        return m_bar;
    }

    /** Add listener.
     */
    public void addWindowButtonBarListener(WindowButtonBarListener l)
    {
        m_bar.addWindowButtonBarListener(l);
    }

    /** Remove listener.
     */
    public void removeWindowButtonBarListener(WindowButtonBarListener l)
    {
        m_bar.removeWindowButtonBarListener(l);
    }

    /** The text.
     */
    private JLabel m_label = new JLabel();
    /** The WindowButtonBar.
     */
    WindowButtonBar    m_bar;

    private static final String uiClassID = "DockBarTitleBarUI";
}
