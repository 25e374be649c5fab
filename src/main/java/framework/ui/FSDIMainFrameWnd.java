package framework.ui;

/** SDI Main frame.
 * Document are managed in single document interface: on document can at one
 * time (per view type). <br> Is possible to display only one document view
 * (with only one view type) at time. 
 *
 */
public class FSDIMainFrameWnd extends FMainFrameWnd {

	/**
	 * Uses the SDI UI manager, so one document view is shown at a time.
	 */
	public FSDIMainFrameWnd() {
		super(new SDIMainFrameUIManager());
	}
	
}
