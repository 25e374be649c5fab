/*
 * An empty iterator: hasNext answers false and next throws NoSuchElementException.
 */
package framework.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over nothing.
 */
public class NullIterator<E> implements Iterator<E> {
	public boolean hasNext() {
		return false;
	}

	public E next() {
		throw new NoSuchElementException();
	}
}
