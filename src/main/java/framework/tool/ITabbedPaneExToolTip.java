package framework.tool;

/**
 * Supplies the tooltip of a tab.
 */
public interface ITabbedPaneExToolTip {
	public String getToolTipText(JTabbedPaneEx tabPane, int index);
}
