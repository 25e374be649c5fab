/*
 * Main frame built on FMainFrameWnd with an MDI UI manager.
 */
package framework.ui;

public class FMDIMainFrameWnd extends FMainFrameWnd 
{
	public FMDIMainFrameWnd()
	{
		super(new MDIMainFrameUIManager());
	}
}
