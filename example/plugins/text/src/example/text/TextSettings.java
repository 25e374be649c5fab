/*
 * A bean with the tab size (4 by default) and line wrapping (off by default), read by each
 * TextView.
 */
package example.text;

/**
 * The options of the text views.
 */
public class TextSettings {
	private Integer m_tabSize = 4;
	private Boolean m_lineWrap = false;

	public Integer getTabSize() {
		return m_tabSize;
	}

	public void setTabSize(Integer tabSize) {
		m_tabSize = tabSize;
	}

	public Boolean getLineWrap() {
		return m_lineWrap;
	}

	public void setLineWrap(Boolean lineWrap) {
		m_lineWrap = lineWrap;
	}
}
