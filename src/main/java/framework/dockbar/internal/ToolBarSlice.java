/*
 * Slice that holds only toolbars that agree to be contained by it. It places them with a
 * ToolBarLayout whose position list is kept in step with the slice's bars through
 * addLayoutComponent and removeLayoutComponent, and initialize has nothing to do.
 */
package framework.dockbar.internal;

import framework.dockbar.FDockBar;
import framework.dockbar.FToolBar;

public class ToolBarSlice extends AbstractDockSlice {
	ToolBarLayout m_layout = new ToolBarLayout(getType() == DockPanel.HORZ_BAR ? AbstractLayout.HORZ_LAYOUT
			: AbstractLayout.VERT_LAYOUT);

	public ToolBarSlice(DockPanel parent) {
		super(parent);
		setLayout(m_layout);
	}

	public void initialize() {
	}

	public boolean isContainerFor(FDockBar bar) {
		if ((bar instanceof FToolBar) && bar.canBeContainedBy(this))
			return true;

		return false;
	}

	@Override
	protected void addLayoutComponent(AbstractBarContainer dbc, int pos) {
		m_layout.addComponent(dbc, pos);
	}

	@Override
	protected void removeLayoutComponent(AbstractBarContainer dbc, int pos) {
		m_layout.removeComponent(pos);
	}
}
