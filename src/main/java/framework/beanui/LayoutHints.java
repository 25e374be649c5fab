package framework.beanui;

import framework.tool.PackLayoutConstants;

/**
 * Hints per un componente che viene
 * aggiunto ad un gruppo. Aiuta il layouter
 * a capire se il componente deve essere disposto
 * orizzontalmente/verticalmente, se e' necessario
 * uno strech e se c'e' bisogno di una dimensione
 * specifica.
 * 
 */
public class LayoutHints implements PackLayoutConstants
{
	private int m_axis;
	private int m_gap;
	private int m_width;
	private int m_height;
	private String m_stretch;
	private int m_hAlign;
	private int m_vAlign;
	
	/**
	 * @see LayoutHints#LayoutHints(int, int, int, int)
	 */
	public LayoutHints() {
		// All-zero hints: axis X_AXIS, no gap and default size, then the same alignment defaults as
		// below.
		this(X_AXIS, 0, 0, 0);
	}
	
	/**
	 * @see LayoutHints#LayoutHints(int, int, int, int)
	 */
	public LayoutHints(int axis, int gap) {
		this(axis, gap, 0, 0);
	}

	/**
	 * @see LayoutHints#LayoutHints(int, int, int, int, String)
	 */
	public LayoutHints(int axis, int gap, int width, int height)
	{
		// STRETCH_NONE with alignments LEFT and TOP, the same defaults the five-argument
		// constructor uses.
		this(axis, gap, width, height, STRETCH_NONE, LEFT, TOP);
	}

	/**
	 * @see LayoutHints#LayoutHints(int, int, int, int, String, int, int)
	 */
	public LayoutHints(int axis, int gap, int width, int height, String stretch)
	{
		this(axis, gap, width, height, stretch, LEFT, TOP);
	}

	/**
	 * Costruttore.
	 * 
	 * @param axis {@link PackLayoutConstants#Y_AXIS} per
	 * 		disporre il componente verticalmente, {@link PackLayoutConstants#X_AXIS}
	 *		per disporre il componente orizzontalmente
	 * @param gap il gaps tra il componente, cioe' il gap tra il
	 * 		componente attuale e quello precedente (se esiste)
	 * @param width la larghezza del componente; se settato a zero
	 * 		allora viene utilizzata la width di default
	 * @param height l'altezza del componente; se settato a zero
	 * 		allora viene utilizzata l'height di default
	 * @param stretch dove, all'interno del rettangolo, posizionare
	 * 		lo stretch del componente
	 * @param hAlign se e' settato lo stretch allora, se lo stretch
	 * 		non si estende a tutto l'orizzonale, questo indica come
	 * 		allineare, con l'area restante, lo strech
	 * @param vAlign se e' settato lo stretch allora, se lo stretch
	 * 		non si estende a tutto il vertiacle, questo indica come
	 * 		allineare, con l'area restante, lo strech
	 */
	public LayoutHints(int axis, int gap, int width, int height, String stretch, int hAlign, int vAlign)
	{
		m_axis = axis;
		m_gap = gap;
		m_width = width;
		m_height = height;
		m_stretch = stretch;
		m_hAlign = hAlign;
		m_vAlign = vAlign;
	}
	
	/**
	 * @return {@link PackLayoutConstants#Y_AXIS} per
	 * 		disporre il componente verticalmente, {@link PackLayoutConstants#X_AXIS}
	 *		per disporre il componente orizzontalmente
	 */
	public int getAxis() {
		return m_axis;
	}

	/**
	 * @return il gaps tra il componente, cioe' il gap tra il
	 * 		componente attuale e quello precedente (se esiste)
	 */
	public int getGap() {
		return m_gap;
	}

	/**
	 * @return l'altezza del componente; se settato a zero
	 * 		allora viene utilizzata l'height di default
	 */
	public int getHeight() {
		return m_height;
	}

	/**
	 * @return la larghezza del componente; se settato a zero
	 * 		allora viene utilizzata la width di default
	 */
	public int getWidth() {
		return m_width;
	}

	/**
	 * @return dove, all'interno del rettangolo, posizionare lo stretch 
	 * 		del componente
	 */
	public String getStretch() {
		return m_stretch;
	}

	/**
	 * @return se e' settato lo stretch allora, se lo stretch
	 * 		non si estende a tutto il vertiacle, questo indica come
	 * 		allineare, con l'area restante, lo strech
	 */
	public int getVerticalAlignment() {
		return m_vAlign;
	}

	/**
	 * @return se e' settato lo stretch allora, se lo stretch
	 * 		non si estende a tutto l'orizzonale, questo indica come
	 * 		allineare, con l'area restante, lo strech
	 */
	public int getHorizontalAlignment() {
		return m_hAlign;
	}

	/**
	 * Imposta il tipo di disposizione del componente.
	 * 
	 * @param axis {@link PackLayoutConstants#Y_AXIS} per
	 * 		disporre il componente verticalmente, {@link PackLayoutConstants#X_AXIS}
	 *		per disporre il componente orizzontalmente
	 */
	public void setAxis(int axis) {
		m_axis = axis;
	}

	/**
	 * Imposta il gap.
	 * 
	 * @param gap il gaps tra il componente, cioe' il gap tra il
	 * 		componente attuale e quello precedente (se esiste)
	 */
	public void setGap(int gap) {
		m_gap = gap;
	}

	/**
	 * Imposta l'altezza.
	 * 
	 * @param height l'altezza del componente; se settato a zero
	 * 		allora viene utilizzata l'height di default
	 */
	public void setHeight(int height) {
		m_height = height;
	}

	/**
	 * Imposta la larghezza.
	 * 
	 * @param width la larghezza del componente; se settato a zero
	 * 		allora viene utilizzata la width di default
	 */
	public void setWidth(int width) {
		m_width = width;
	}

	/**
	 * Imposta l'allineamento orizzontale.
	 * 
	 * @param align se e' settato lo stretch allora, se lo stretch
	 * 		non si estende a tutto l'orizzonale, questo indica come
	 * 		allineare, con l'area restante, lo strech
	 */
	public void setHorizontalAlignment(int align) {
		m_hAlign = align;
	}

	/**
	 * Imposta lo strech.
	 * 
	 * @param stretch dove, all'interno del rettangolo, posizionare lo stretch 
	 * 		del componente
	 */
	public void setStretch(String stretch) {
		m_stretch = stretch;
	}

	/**
	 * Imposta l'allineamento verticale.
	 * 
	 * @param align se e' settato lo stretch allora, se lo stretch
	 * 		non si estende a tutto il vertiacle, questo indica come
	 * 		allineare, con l'area restante, lo strech
	 */
	public void setVerticalAlignment(int align) {
		m_vAlign = align;
	}
}
