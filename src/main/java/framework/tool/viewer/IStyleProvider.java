package framework.tool.viewer;

import java.awt.Color;
import java.awt.Font;

/**
 * Permette di modificare la visualizzazione di una riga/elemento di un viewer
 * tabellare.
 * 
 */
public interface IStyleProvider
{
    /**
     * Each method receives the default value, so an implementation can return it unchanged for
     * elements it does not style.
     */
    public Font getFont(Object value, Font defaultFont);

    public Color getBackground(Object value, Color defaultColor);

    public Color getForeground(Object value, Color defaultColor);
}
