package framework.tool;

/**
 * One callback per button, called from the button's action.
 */
public interface WindowButtonBarListener {
	void close( WindowButtonBarEvent e);
	
	void restore( WindowButtonBarEvent e);

	void maximize( WindowButtonBarEvent e);

	void iconfy( WindowButtonBarEvent e);
}
