package framework.tool;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * This class represents a JPanel used to split a document window into various
 * sections based simply by asking it using an API to do so.
 */
public class FSplitterPanel extends JPanel
{
	/**
	 * The layout keeps the split structure and also serves the mouse manager and gripper painting.
	 */
	private SplitterLayoutManager m_layout = new SplitterLayoutManager();

	public FSplitterPanel()
	{
		setLayout(m_layout);
		initialize();
	}

	private void initialize()
	{
		MouseManager manager = new MouseManager(this, m_layout);
		addMouseListener(manager);
		addMouseMotionListener(manager);
	}

	/**
	 * c must already be a child before the layout records it next to over. Revalidate so every
	 * component and splitter gets its new bounds.
	 */
	public Component addComponentOver(Component c, Component over, boolean bSplitHorizontal, boolean bInsertBefore, double splitFactor)
	{
		// first add it, then call addComponentOver for the layout manager
		add(c);
		m_layout.addComponentOver(c, over, bSplitHorizontal, bInsertBefore, splitFactor);
		// now ask for all components/splitters to be resized and repainted
		// according to the new splitter
		revalidate();
		repaint();

		return c;
	}

	public void removeComponent(Component c)
	{
		// The layout drops c before the container removes it, so no layout pass sees a child it
		// does not know.
		m_layout.removeComponent(c);
		remove(c);
		revalidate();
		repaint();
	}

	/**
	 * Returns the bounds of the given component within this panel.
	 * @param c
	 */
	public Rectangle getComponentRect(Component c)
	{
		// Computed from the layout for the panel's current size.
		return m_layout.getComponentRect(c, new Rectangle(getSize()));
	}

	/**
	 * Returns the Component at the specified point, as laid out by the splitter layout.
	 * @param pt The point where we want to know which Component
	 *           occupies that space.
	 */
	public Component getComponentAt(Point pt)
	{
		return m_layout.getComponentAt(pt, new Rectangle(getSize()));
	}

	protected void paintComponent(Graphics g)
	{
		// fill the background
		super.paintComponent(g);
		// Painted after the background fill so the grippers stay visible on top.
		m_layout.visitStructure(new GripperUI(g));
	}
} // FSplitterPanel
