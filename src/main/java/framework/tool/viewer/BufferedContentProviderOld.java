/*
 * Keeps only the last parent's children, compared by identity, so alternating between two parents
 * calls getChildren every time; sourceHasChanged drops that entry.
 */
package framework.tool.viewer;

public abstract class BufferedContentProviderOld implements IContentProvider {

	private Object m_parent = null;
	private Object m_children[] = null;

	public Object getChild( Object parent, int childIndex) { 
		if ( m_parent != parent)
			loadChildren( parent);
		// Null children give a null child and a count of 0.
		if ( m_children != null)
			return m_children[childIndex];
		return null;
	}
	
	public int getChildrenCount( Object parent) { 
		if ( m_parent != parent)
			loadChildren( parent);
		return m_children != null ? m_children.length : 0;
	}
	
	public void sourceHasChanged() { 
		m_parent = null;
		m_children = null;
	}
	
	abstract public Object[] getChildren( Object parent);
	
	private void loadChildren( Object parent) {
		m_children = getChildren( parent);
		m_parent = parent;
	}
	
}
