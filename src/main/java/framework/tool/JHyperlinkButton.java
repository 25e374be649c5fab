/*
 * A button drawn by a UI delegate that is created by reflection from one class shared by all
 * instances, not looked up through the look and feel. It has its own button model, left alignment,
 * and a rollover color that repaints the button when set.
 */
package framework.tool;

import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.plaf.ComponentUI;

/**
 * A button that is rendered like a hyperlink
 */
public class JHyperlinkButton extends AbstractButton {
    private static Class<?> m_uiClass = HyperlinkButtonUI.class;
    private Color m_rolloverColor;

    public JHyperlinkButton() {
        this((String) null);
    }

    public JHyperlinkButton(Icon icon) {
        this(null, icon);
    }

    public JHyperlinkButton(String text) {
        this(text, null);
    }

    public JHyperlinkButton(Action a) {
        this();
        setAction(a);
    }

    public JHyperlinkButton(String text, Icon icon) {
        // Create the model
        setModel(new DefaultButtonModel());
        
        // initialize
        init(text, icon);
        
        // Set the default alignment
        setHorizontalAlignment(LEFT);
    }

    @Override
    public void updateUI() {
        setUI(createUI());
    }

    private ComponentUI createUI() {
        try {
            // If instantiation fails, the stack trace is printed and null is returned, which
            // leaves the button with no delegate.
            return (ComponentUI) m_uiClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Color getRolloverForeground() {
        return m_rolloverColor;
    }

    public void setRolloverColor(Color rolloverColor) {
        this.m_rolloverColor = rolloverColor;
        repaint();
    }
}
