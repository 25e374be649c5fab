package framework.dockbar;

import framework.dockbar.internal.AbstractBarContainer;
import framework.dockbar.internal.AbstractDockSlice;
import framework.dockbar.internal.DockPanel;
import framework.dockbar.internal.ToolBarContainer;
import framework.dockbar.internal.ToolBarLayout;
import framework.dockbar.internal.ToolBarSlice;
import framework.ui.FMainFrameWnd;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.PopupMenu;
import java.awt.Rectangle;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * FToolBar is to provide a convenient way to dock the tools to
 * FMainFrameWnd
 * 
 * 
 */
public class FToolBar extends FDockBar {
	private JToolBar m_toolBar = null;
	/**
	 * Orientation used when floating; docking sets the orientation from the side instead.
	 */
	private int m_floatOrentation = JToolBar.HORIZONTAL;

	/**
	 * Creates a new FToolBar with given JToolBar.
	 * 
	 * @param title
	 * @param toolBar
	 */
	public FToolBar(String title, JToolBar toolBar) {
		super(title, false);
		this.m_toolBar = toolBar;
		// super.add is needed because add is overridden below to forward into the tool bar.
		super.add(toolBar);
		updateUI();
	}

	/**
	 * Creates a new JToolBar and adds it to itself
	 * 
	 */
	public FToolBar(String title) {
		super(title, false);
		m_toolBar = new JToolBarEx();
		super.add(m_toolBar);
		updateUI();
	}

	public void updateUI() {
		super.updateUI();
		// updateUI runs from the JPanel constructor before m_toolBar is assigned, hence the null
		// check.
		if (m_toolBar != null) {
			m_toolBar.setFloatable(false);
			m_toolBar.setRollover(true);
			m_toolBar.setBorderPainted(false);
		}
		setOpaque(false);
	}

	/**
	 * Sets the orientation of the toolbar when it is floated.
	 * 
	 * @param orentation
	 *            - Either JToolBar.HORIZONTAL or JToolBar.VERTICAL
	 */
	public void setFloatOrentation(int orentation) {
		m_floatOrentation = orentation;
	}

	/**
	 * Returns the JToolBar encapsulated by this FToolBar.
	 * 
	 * @return the JToolBar.
	 */
	public JToolBar getJToolBar() {
		return m_toolBar;
	}

	public AbstractBarContainer createDockBarContainer(AbstractDockSlice parent) {
		return new ToolBarContainer(parent, this);
	}

	public AbstractDockSlice createDockSlice(DockPanel parent) {
		return new ToolBarSlice(parent);
	}

	/**
	 * Floats at the tool bar's minimum size whatever size was asked for, and changes the caller's
	 * rectangle in place.
	 */
	public void floatBar(Rectangle rect, boolean bVisible) {
		m_toolBar.setOrientation(m_floatOrentation);
		// Applies the new orientation before the minimum size is measured.
		validate();
		rect.setSize(getMinimumSize());
		super.floatBar(rect, bVisible);
		if (bVisible) {
			// Shrinks the frame to fit the re-laid-out tool bar.
			getFloatingFrame().setSize(getFloatingFrame().getMinimumSize());
			getFloatingFrame().validate();
		}
	}

	public DockBarFloatingFrame createFloatingFrame(FMainFrameWnd parent) {
		return new DockBarFloatingFrame(parent, this, false);
	}

	public boolean canBeContainedBy(AbstractDockSlice slice) {
		return (slice instanceof ToolBarSlice);
	}

	public Component add(Component comp) {
		return m_toolBar.add(comp);
	}

	public Component add(Component comp, int index) {
		return m_toolBar.add(comp, index);
	}

	public void add(Component comp, Object constraints) {
		m_toolBar.add(comp, constraints);
	}

	public void add(Component comp, Object constraints, int index) {
		m_toolBar.add(comp, constraints, index);
	}

	public void add(PopupMenu popup) {
		m_toolBar.add(popup);
	}

	public Component add(String name, Component comp) {
		return m_toolBar.add(name, comp);
	}

	public JButton add(Action a) {
		return m_toolBar.add(a);
	}

	public void addSeparator() {
		m_toolBar.addSeparator();
	}

	public void addSeparator(Dimension size) {
		m_toolBar.addSeparator(size);
	}

	public void removeAll() {
		m_toolBar.removeAll();
	}

	/**
	 * Orientation must be set before the main frame is laid out, so super is told not to validate
	 * and validation happens here.
	 */
	public void dockBar(int dockingSide, int sliceInd, int pos,
			Dimension dockSize, boolean bInsert, boolean bVisible, int offset, boolean bValidate) {
		// Never want the super to validate the main frame, have to layout first
		super.dockBar(dockingSide, sliceInd, pos, dockSize, bInsert, bVisible,
				offset, false);
		m_toolBar.setOrientation((dockingSide == LEFT || dockingSide == RIGHT) ? JToolBar.VERTICAL
				: JToolBar.HORIZONTAL);

		if (bVisible) {
			// A non-negative offset sets the bar's pixel position within the tool bar slice; -1
			// leaves it to the layout.
			if (offset >= 0) {
				ToolBarLayout l = (ToolBarLayout) getDockBarContainer()
						.getDockSlice().getLayout();
				l.setPosition(getDockBarLocation().getDockPos(), offset);
			}
			if (bValidate) {
				m_mainFrame.validate();
				m_mainFrame.repaint();
				// The container repaints its selection background
				repaint();
			}
		}
	}
}
