package framework.ui;

/** Tabbed main frame.
 * Document are managed in single document interface: on document can at one
 * time (per view type). <br> No predefined views are available.
 *
 */
public class FTabbedMainFrameWnd extends FMainFrameWnd {
	/**
	 * Uses the tabbed UI manager to hold the documents.
	 */
	public FTabbedMainFrameWnd() {
		super(new TabbedMainFrameUIManager());
	}
}
