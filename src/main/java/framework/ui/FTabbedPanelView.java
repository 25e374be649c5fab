package framework.ui;

/** Absract tabbed view.
 * Can be used whit <br> SDI document: only one tabbed panel view allowed per document.<br> 
 * MDI document: many internal frame (with composite view) allowed per document.<br>
 * Multiple tab view can be add to the view.
 *
 */
public abstract class FTabbedPanelView extends FPanelView {
	
}
