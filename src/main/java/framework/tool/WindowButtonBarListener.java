package framework.tool;

/**
 * One callback per button; each is called on the EDT-free path of the button action.
 */
public interface WindowButtonBarListener {
	void close( WindowButtonBarEvent e);
	
	void restore( WindowButtonBarEvent e);

	void maximize( WindowButtonBarEvent e);

	void iconfy( WindowButtonBarEvent e);
}
