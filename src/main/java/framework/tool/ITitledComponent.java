package framework.tool;

/**
 * A component with a title that PackLayout aligns with its neighbours.
 */
public interface ITitledComponent {
	public int getMinTitleWidth();

	public int getTitlePlacement();

	public void setTitleWidth(int width, boolean labelLeftAligned);
}
