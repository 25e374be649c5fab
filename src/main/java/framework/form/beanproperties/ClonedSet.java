/*
 * A HashSet that also remembers, for each cloned element, the original it was copied from; lookups
 * return null for elements added without a mapping.
 */
package framework.form.beanproperties;

import java.util.Collection;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;

public class ClonedSet<E> extends HashSet<E> implements IClonedCollection<E> {

    /**
     * Keys are compared by identity, not equals, so two equal clones still map to their own
     * originals.
     */
    private Map<E, E> m_clonedMap = new IdentityHashMap<E, E>();

    public ClonedSet() {
        super();
    }

    public ClonedSet(Collection<E> collection) {
        super(collection);
    }

    public ClonedSet(int initialCapacity) {
        super(initialCapacity);
    }

    public ClonedSet(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public void addCloneMapping(E clone, E original) {
        m_clonedMap.put(clone, original);
    }

    public E getBeanFromClone(E clone) {
        return m_clonedMap.get(clone);
    }
}
