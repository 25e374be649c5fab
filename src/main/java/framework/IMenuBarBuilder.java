package framework;

import javax.swing.JMenuBar;

/**
 * Builds one menu bar each time it is called.
 */
public interface IMenuBarBuilder
{
    /**
     * Builds a menu bar with all desired sections.
     * 
     * @return the built menu bar.
     */
    JMenuBar buildMenuBar();
}
