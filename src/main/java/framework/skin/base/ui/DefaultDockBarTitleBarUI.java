/*
 * Styles a title bar without painting anything of its own. On install, unset or theme-supplied
 * colors become the look-and-feel active caption colors, the component turns opaque, and it gets
 * three pixels of empty padding left and right. createUI gives every component one lazily created
 * instance.
 */
package framework.skin.base.ui;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

public class DefaultDockBarTitleBarUI extends ComponentUI
{

	private static ComponentUI m_ui = null;

	/**
	 * Class constructor
	 * 
	 */
	public DefaultDockBarTitleBarUI()
	{
		super();
	}

	/**
	 * Return the JComponent UI delegate.
	 */
	public static ComponentUI createUI(JComponent c)
	{
		if (m_ui == null)
		{
			m_ui = new DefaultDockBarTitleBarUI();
		}
		return m_ui;
	}

	public void installUI(JComponent c)
	{
		// Colors the application set explicitly are not UIResource, so they are kept; only null or
		// theme defaults are replaced.
		if (c.getBackground() == null
				|| c.getBackground() instanceof UIResource)
		{
			c.setBackground(UIManager.getColor("activeCaption"));
        }
		if (c.getForeground() == null
				|| c.getForeground() instanceof UIResource)
		{
			c.setForeground(UIManager.getColor("activeCaptionText"));
		}
		c.setOpaque(true);
		c.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));
	}
}
