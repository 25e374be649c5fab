/*
 * Check action that reflects and toggles the visibility of a single dock bar, whose title and icon
 * become the action's label and icon.
 */
package framework.action.predef;

import framework.action.FCheckAction;
import framework.di.annotations.Action;
import framework.dockbar.FDockBar;

import java.awt.event.ActionEvent;

/**
 * Classe di Action che rappresenta la visibilita' di
 * una dockbar.
 */
@Action
public class ViewDockBarAction extends FCheckAction {

	private FDockBar m_db;

	public ViewDockBarAction(FDockBar db) {
		super(db.getTitle(), db.getIcon());
		m_db = db;
	}
	
	public boolean getCheckingCondition() {
		return m_db.isVisible();
	}

	public void actionPerformed(ActionEvent e) {
		// Flips the current state: a visible bar is hidden and a hidden one is shown.
		m_db.showBar(!m_db.isVisible());
	}
}
