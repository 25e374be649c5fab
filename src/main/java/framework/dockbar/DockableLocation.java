/*
 * Holds where a dock bar sits: its side, its slice index, its position within the slice, and
 * whether it was placed in insert mode.
 */
package framework.dockbar;

public class DockableLocation {
	private int m_dockSide = FDockBar.LEFT;
	private int m_dockSlice = 0;
	private int m_dockPos = 0;
	private boolean m_bInsertMode = false;
	
	public DockableLocation(int dockSide, int dockSlice, int dockPos, boolean bInsert) {
		m_dockSide = dockSide;
		m_dockSlice = dockSlice;
		m_dockPos = dockPos;
		m_bInsertMode = bInsert;
	}
	public int getDockPos() {
		return m_dockPos;
	}
	public int getDockSide() {
		return m_dockSide;
	}
	public int getDockSlice() {
		return m_dockSlice;
	}
	public boolean isInsertMode() {
		return m_bInsertMode;
	}
	/**
	 * Compares only side, slice and position, so two locations that differ only in insert mode are
	 * equal.
	 */
	public boolean equals (Object obj) {
		if (obj == null || !(obj instanceof DockableLocation))
			return false;
		DockableLocation other = (DockableLocation) obj;
		if (other.m_dockSide == m_dockSide && other.m_dockSlice == m_dockSlice && other.m_dockPos == m_dockPos)
			return true;
		return false;
	}
}
