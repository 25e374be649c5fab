/*
 * Contract for viewers whose elements can be checked: a provider picks which elements get
 * checkboxes, and callers read, set or clear checks and listen for changes.
 */
package framework.tool.viewer;

public interface ICheckable {
	public ICheckBoxProvider getCheckBoxProvider();
	public void setCheckBoxProvider(ICheckBoxProvider cbp);
	public int getCheckedCount();
	public Object[] getCheckedElements();
	public boolean isElementChecked(Object element);
	public void setElementChecked(Object element, boolean bChecked);
	public void uncheckAll();

	public void addCheckableListener( ICheckableListener l );
	public void removeCheckableListener( ICheckableListener l );
}
