/*
 * Persists sets through AbstractCollectionPersister into a HashSet, so elements that load equal,
 * such as several that load as null, collapse into one.
 */
package framework.form.persisters;

import framework.form.IValuePersister;

import java.util.HashSet;
import java.util.Set;

public class SetPersister<E> extends AbstractCollectionPersister<E, Set<E>> {

	public SetPersister(IValuePersister<E> valuePersister) {
		super(valuePersister);
	}

	@Override
	protected Set<E> createCollection(int size) {
		return new HashSet<E>(size);
	}

	public Class<Set<E>> getValueType() {
		return (Class<Set<E>>)(Class)Set.class;
	}

}
