package framework.action;

import javax.swing.Action;

/**
 * Framework internal interface for all actions
 */
public interface IAction extends Action {
	/**
	 * Method asks action to test itself
	 */
	public void testAction();
	
	/**
	 * Set action cycle Id, to avoid endless processing in case of loops in action interpretation
	 */
	public void setCycleID(int cycleID);
	/**
	 * Cycle ID lets loops of actions be detected so the same action is not reprocessed.
	 */
	public int getCycleID();
}
