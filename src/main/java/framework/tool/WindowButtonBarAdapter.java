/*
 * Implements each WindowButtonBarListener callback as a no-op, so subclasses override only what
 * they handle.
 */
package framework.tool;

public abstract class WindowButtonBarAdapter implements WindowButtonBarListener {
	public void close( WindowButtonBarEvent e) {
	}
	public void restore( WindowButtonBarEvent e) {
	}
	public void maximize( WindowButtonBarEvent e) {
	}
	public void iconfy( WindowButtonBarEvent e) {
	}
}
