/*
 * Decides whether an item's display string matches typed text; by default case is ignored and only
 * the start is matched.
 */
package framework.tool.viewer;

public class DefaultItemFinder implements IItemFinder {
	
	private boolean m_bCaseSensitive, m_bMatchModeStart;
	
	public DefaultItemFinder() {
		this( false);
	}
	public DefaultItemFinder( boolean bCaseSensitive) {
		this( bCaseSensitive, true);
	}
	public DefaultItemFinder( boolean bCaseSensitive, boolean bMatchModeStart) {
		m_bCaseSensitive = bCaseSensitive;
		m_bMatchModeStart = bMatchModeStart;
	}

	public boolean matches( String testStr, Object item, String objectStr) {
		// For example, "ab" against "Cabin" fails in start mode but matches in contains mode; an
		// empty test string matches everything.
		String test = m_bCaseSensitive ? testStr : testStr.toLowerCase(), obj = m_bCaseSensitive ? objectStr : objectStr.toLowerCase();
		if ( m_bMatchModeStart)
			return obj.startsWith( test);
		if ( obj.indexOf( test) >= 0)
			return true;
		return false;
	}
}
