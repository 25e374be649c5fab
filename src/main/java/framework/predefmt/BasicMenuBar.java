package framework.predefmt;

import framework.tool.FMenuBar;
import framework.ui.FMainFrameWnd;

/**
 * A predefined main menu with a few basic menu items.
 *
 */
public class BasicMenuBar extends FMenuBar {
	/**
	 * @deprecated Use BasicMenuBar() instead
	 */
	@Deprecated
	public BasicMenuBar(FMainFrameWnd frame) {
		// The frame is ignored; the result is the same as BasicMenuBar().
		this();
	}

	/**
	 * Menus appear left to right in add order: File, then dock bar view, then Window.
	 */
	public BasicMenuBar() {
		add(new FileMenu());
		add(new ViewDockBarMenu());
		add(new WindowMenu());
	}
}
