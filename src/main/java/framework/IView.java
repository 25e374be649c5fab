/*
 * Declares what a view must provide: binding to a UI component and document, refreshing from a
 * context object, and hooks for title, icon, activation and closing.
 */
package framework;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface IView {

	public void initializeView(JComponent ui, FDocument doc);

	public void updateView(Object docContext);

	public FDocument getDocument();


	public String onSetTitle(String title);

	public Icon onSetIcon(Icon icon);


	public void onActivateView(boolean activate);

	public boolean onCloseView();

}
