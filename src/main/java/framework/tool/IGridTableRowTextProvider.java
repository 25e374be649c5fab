package framework.tool;

/**
 * Supplies the text of a GridTable's row header (row is 0-based).
 */
public interface IGridTableRowTextProvider {
	public String getRowText(int row);
}
