/*
 * Caches the arrays from the subclass's getChildren, keyed by the parent's class and then by the
 * parent, so counts and child lookups call getChildren once per parent until sourceHasChanged
 * empties the cache.
 */
package framework.tool.viewer;

import java.util.HashMap;
import java.util.Map;

public abstract class BufferedContentProvider implements IContentProvider {

	private Map<Class<?>, Map<Object, Object[]>> m_map = new HashMap<Class<?>, Map<Object, Object[]>>();

	public Object getChild( Object parent, int childIndex) { 
		return findChildren( parent)[childIndex];
	}
	
	public int getChildrenCount( Object parent) { 
		return findChildren( parent).length;
	}
	
	public void sourceHasChanged() { 
		m_map.clear();
	}
	
	abstract public Object[] getChildren( Object parent);
	
	/**
	 * Parent must be non-null, as its class is read first. A null result is stored as an empty
	 * array, so the count is 0 and getChildren is not asked again.
	 */
	private Object[] findChildren( Object parent) {
		Class<?> elementClass = parent.getClass();
		Map<Object, Object[]> objMap = m_map.get( elementClass);
		Object ret[] = objMap != null ? objMap.get( parent) : null;
		if ( ret == null) {
			ret = getChildren( parent);
			if ( ret == null)
				ret = new Object[0];
			if ( objMap == null) {
				objMap = new HashMap<Object, Object[]>();
				m_map.put( elementClass, objMap);
			}
			
			objMap.put( parent, ret);
		}
		return ret;
	}
}
