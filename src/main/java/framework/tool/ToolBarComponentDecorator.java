/*
 * Wraps a component in a BorderLayout, with the component in the center and a flat, non-floating
 * rollover toolbar on the side named by one of the four position constants. setComponent swaps the
 * center component. setEnabled passes the enabled state to the toolbar, to each item on it and to
 * the component.
 */
package framework.tool;

import framework.dockbar.JToolBarEx;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JToolBar;

/**
 * Component decorator that places a toolbar on one of its sides and the component
 * in its center.
 */
public class ToolBarComponentDecorator extends JComponent {
    public static final String TOP = BorderLayout.NORTH;
    public static final String BOTTOM = BorderLayout.SOUTH;
    public static final String LEFT = BorderLayout.WEST;
    public static final String RIGHT = BorderLayout.EAST;
    
    private JToolBar   m_toolBar;
    private Component m_component;

    
    public ToolBarComponentDecorator() {
        // The no-argument form starts with no center component and puts the toolbar on the right.
        this(RIGHT);
    }
    
    public ToolBarComponentDecorator(String position) {
        this(null, position);
    }
    
    public ToolBarComponentDecorator(Component c, String position) {
        setLayout(new BorderLayout());
        if (c != null)
            add(c, BorderLayout.CENTER);

        m_component = c;
        m_toolBar = new JToolBarEx();
        m_toolBar.setFloatable(false);
        m_toolBar.setBorderPainted(false);
        m_toolBar.setRollover(true);
        m_toolBar.setBorder(BorderFactory.createEmptyBorder());
        
         add(m_toolBar, position);
    }
    
    public JToolBar getToolBar() { return m_toolBar; }

    public void setComponent(Component c)
    {
        // Removes the old center component first; otherwise it would stay a child of this
        // container alongside the new one.
        if (m_component != null)
            remove(m_component);
        add(c, BorderLayout.CENTER);
        m_component = c;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        
        m_toolBar.setEnabled(enabled);
        // Enabling or disabling the toolbar does not reach its buttons, so each child is set as
        // well.
        Component[] comps = m_toolBar.getComponents();
        for (int ii=0; ii<comps.length; ii++)
            comps[ii].setEnabled(enabled);
        
        if (m_component != null)
            m_component.setEnabled(enabled);
    }
}
