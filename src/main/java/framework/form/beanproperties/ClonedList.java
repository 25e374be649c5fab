/*
 * An ArrayList that also remembers, for each cloned element, the original it was copied from, so
 * edited clones can be matched back to their originals.
 */
package framework.form.beanproperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

public class ClonedList<E> extends ArrayList<E> implements IClonedCollection<E> {

    /**
     * Identity-keyed so clones with equal contents stay distinct.
     */
    private Map<E, E> m_clonedMap = new IdentityHashMap<E, E>();

    public ClonedList() {
        super();
    }

    public ClonedList(int initialCapacity) {
        super(initialCapacity);
    }

    public ClonedList(Collection<E> other) {
        super(other);
    }

    public void addCloneMapping(E clone, E original) {
        m_clonedMap.put(clone, original);
    }

    public E getBeanFromClone(E clone) {
        return m_clonedMap.get(clone);
    }
}
