package calmelio;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Simple iterator implementation based on a <code>Collection</code> object.
 * This iterator does not support <code>remove</code>.
 */
public class CollectionIterator implements Iterator {

    private final Iterator iterator;

    /**
     * Creates an instance of <code>CollectionIterator</code> that visits all
     * elements in <code>collection</code>.
     *
     * @pre collection != null
     */
    public CollectionIterator(Collection collection) {

        Preconditions.checkNotNull(collection);

        // The iterator is taken once here, so it reflects the collection as iteration proceeds.
        iterator = collection.iterator();
    }

    /**
     * Returns true, if there are more elements.
     */
    @Override
    public boolean hasNext() {

        // The iterator is always set by the constructor, so the null check never applies.
        return iterator != null && iterator.hasNext();
    }

    /**
     * The next element.
     *
     * @throws NoSuchElementException if !hasNext()
     * @pre hasNext()
     */
    @Override
    public Object next() {
        if (iterator == null) {
            throw new NoSuchElementException();
        }

        return iterator.next();
    }

    /** Not supported.
     * @see java.util.Iterator#remove
         */
    @Override
    public void remove() {
        // Always thrown, even though the wrapped iterator may support remove.
        throw new UnsupportedOperationException();
    }
}
