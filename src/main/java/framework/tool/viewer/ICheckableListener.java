/*
 * Callback that receives a CheckableEvent when a viewer's check state changes.
 */
package framework.tool.viewer;

public interface ICheckableListener {
	public void checkStateChanged( CheckableEvent evt );
}
