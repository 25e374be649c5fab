/*
 * Holds a skin's display name and class name as given to the constructor, and returns them
 * unchanged.
 */
package framework.skin;

class SkinInfo implements ISkinInfo {
	private String m_name;
	private String m_className;

	SkinInfo(String name, String className) {
		m_name = name;
		m_className = className;
	}

	@Override public String getSkinName() {
		return m_name;
	}

	@Override public String getSkinClassName() {
		return m_className;
	}
}
