package framework.ui;

import framework.IView;

import java.awt.Component;

/**
 * This interface is used by the view to place the view UI component
 * into some container UI container
 * 
 *
 */
public interface IAcceptsView {
	/**
	 * Called by a view factory to hand over the view's UI component; the receiver decides where it
	 * is placed.
	 */
	void addViewComponent(IView view, Component c);
}
