package framework.tool.viewer;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Decoratore di IContentProvider, in grado di ordinare i nodi di primo livello
 * richiesti tramite i comparatori specificati.
 *
 */
public class SortedContentProviderDecorator extends BufferedContentProvider {

	/**
	 * Orders elements by their label text; getText must never return null, or compare throws.
	 */
	public static class LabelProviderComparator implements Comparator<Object> {
		private ILabelProvider m_labelProvider;
		private boolean m_ignoreCase;

		public LabelProviderComparator(ILabelProvider labelProvider, boolean ignoreCase) {
			m_labelProvider = labelProvider;
			m_ignoreCase = ignoreCase;
		}

		/**
		 * {@inheritDoc}
		 */
		public int compare(Object o1, Object o2) {
			String str1 = m_labelProvider.getText(o1);
			String str2 = m_labelProvider.getText(o2);

			return m_ignoreCase ? str1.compareToIgnoreCase(str2) : str1.compareTo(str2);
		}
	}

	public static class ToStringComparator implements Comparator<Object> {
		private boolean m_ignoreCase;

		public ToStringComparator(boolean ignoreCase) {
			m_ignoreCase = ignoreCase;
		}

		/**
		 * {@inheritDoc}
		 */
		public int compare(Object o1, Object o2) {
			// Relies on toString never returning null for either element.
			return m_ignoreCase ? o1.toString().compareToIgnoreCase(o2.toString())
				: o1.toString().compareTo(o2.toString());
		}
	}

	/**
	 * Natural ordering takes precedence; the delegate is used only when either element is not
	 * Comparable.
	 */
	public static class ComparableDecorator implements Comparator<Object> {
		private Comparator<Object> m_delegate;

		@SuppressWarnings("unchecked")
		public ComparableDecorator(Comparator<?> delegate) {
			m_delegate = (Comparator<Object>) delegate;
		}

		/**
		 * {@inheritDoc}
		 */
		public int compare(Object o1, Object o2) {
			// Both elements are checked, so natural ordering applies only when each is Comparable.
			if ((o1 instanceof Comparable) && (o2 instanceof Comparable))
				return ((Comparable) o1).compareTo(o2);

			return m_delegate.compare(o1, o2);
		}
	}

	private Map<Class<?>, Comparator<?>> m_comparatorMap = new HashMap<Class<?>, Comparator<?>>();
	private Set<Class<?>> m_excludedClasses = new HashSet<Class<?>>();
	private IContentProvider m_delegate;

	public SortedContentProviderDecorator(IContentProvider delegate, Comparator<?> c) {
		m_delegate = delegate;
		// Registering under Object.class makes c the fallback for every class that has no more
		// specific comparator.
		addClassSortCriteria(Object.class, c);
	}

	/**
	 * Aggiunge criteri di ordinamento basati sulla classe dei nodi.
	 * 
	 * 
	 * @param elementClass
	 *            classe dei nodi di primo livello da ordinare.
	 * @param c
	 *            comparatore da utilizzare per l'ordinamento.
	 */
	public void addClassSortCriteria(Class<?> elementClass, Comparator<?> c) {
		m_comparatorMap.put(elementClass, c);
	}

	/**
	 * Aggiunge criteri di esclusione all'ordinamento.
	 * 
	 * <p>
	 * L'aggiunta di una classe ai criteri di esclusione blocca l'ordinamento
	 * dei nodi della classe specificata e delle sue sotto-classi che non hanno
	 * un comparatore specifico.
	 * </p>
	 * 
	 * @param elementClass
	 *            classe dei nodi di cui bloccare l'ordinamento.
	 */
	public void addExcludeCriteria(Class<?> elementClass) {
		m_excludedClasses.add(elementClass);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object[] getChildren(Object parent) {
		// Children are copied from the delegate and sorted on every call, so the delegate's own
		// order is never exposed.
		Object[] ret = new Object[m_delegate.getChildrenCount(parent)];
		Class<?> elementClass = null;

		for (int ii = 0; ii < ret.length; ii++) {
			ret[ii] = m_delegate.getChild(parent, ii);

			// The comparator is chosen from the first child's class only; later children of other
			// classes are sorted with it too. A null first child throws NullPointerException.
			if (elementClass == null)
				elementClass = ret[ii].getClass();
		}

		if (elementClass != null) {
			Comparator<Object> c = (Comparator<Object>) getComparator(elementClass);

			if (c != null)
				Arrays.sort(ret, c);
		}

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sourceHasChanged() {
		// The delegate is notified first, so its data is fresh before the buffered copy is
		// cleared.
		m_delegate.sourceHasChanged();
		super.sourceHasChanged();
	}

	/**
	 * Walks up the superclass chain until a comparator is found. An excluded class stops the
	 * search even if an ancestor has one. Example: with Object mapped to c and Number excluded, an
	 * Integer gets null, so it is not sorted.
	 */
	private Comparator<?> getComparator(Class<?> elementClass) {
		if (m_excludedClasses.contains(elementClass))
			return null;

		Comparator<?> ret = m_comparatorMap.get(elementClass);

		// Interfaces have a null superclass, so a lookup that starts from an interface and finds
		// nothing would recurse on null.
		if ((ret == null) && (elementClass != Object.class))
			return getComparator(elementClass.getSuperclass());

		return ret;
	}
}
