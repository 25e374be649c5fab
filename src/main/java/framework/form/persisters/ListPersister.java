/*
 * Persists lists through AbstractCollectionPersister into an ArrayList sized to the stored count;
 * getValueType returns the raw List class through an unchecked cast, since generics are erased.
 */
package framework.form.persisters;

import framework.form.IValuePersister;

import java.util.ArrayList;
import java.util.List;

public class ListPersister<E> extends AbstractCollectionPersister<E, List<E>> {

	public ListPersister(IValuePersister<E> valuePersister) {
		super(valuePersister);
	}

	@Override
	protected List<E> createCollection(int size) {
		return new ArrayList<E>(size);
	}

	public Class<List<E>> getValueType() {
		return (Class<List<E>>)(Class)List.class;
	}

}
