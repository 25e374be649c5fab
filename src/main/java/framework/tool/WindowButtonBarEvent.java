/*
 * Event whose source is the firing WindowButtonBar; getWindowButtonBar casts that source back.
 */
package framework.tool;

import java.util.EventObject;

public class WindowButtonBarEvent extends EventObject {

	public WindowButtonBarEvent( WindowButtonBar source) {
		super(source);
	}

	public WindowButtonBar getWindowButtonBar() {
		return ( WindowButtonBar)getSource();
	}
}
