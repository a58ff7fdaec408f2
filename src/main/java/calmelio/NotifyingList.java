package calmelio;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An array backed list that reports its changes through a {@link LockCounter} and
 * keeps a collection of change handlers.
 *
 */
public class NotifyingList extends AbstractList {

    /**
     * Listeners are kept apart from the single change handler; this class only adds and removes
     * them.
     */
    final Collection listeners = new ArrayList();
    private final List backing;
    private ListChangeHandler changeHandler;

    /**
     * Creates an empty list of no elements without any initial change handler.
     */
    public NotifyingList() {
        this(null, 0, null);
    }

    /**
     * Creates an empty list with <tt>0</tt> elements using the given change handler.
     *
     * @param changeHandler The initial change handler to use.
     */
    public NotifyingList(ListChangeHandler changeHandler) {
        this(changeHandler, 0, null);
    }

    /**
     * Creates a list from a collection.
     *
     * @param coll The initial content to use.
     */
    public NotifyingList(Collection coll) {
        this(null, 0, coll);
    }

    /**
     * Internal constructor creating an array backed list.
     *
     * @param changeHandler The change handler to use.
     * @param initialSize   The initial capacity of the list.
     * @param coll          The initial collection to use.
     */
    private NotifyingList(ListChangeHandler changeHandler, int initialSize, Collection coll) {
        this.changeHandler = changeHandler;
        if (coll != null) {
            // Capacity is at least the size of the initial collection, avoiding regrowth while it
            // is copied.
            initialSize = Math.max(initialSize, coll.size());
        }
        backing = createBacking(initialSize);
        if (coll != null) {
            // The lock is created in its field initializer before this body runs, so addAll can
            // take it here.
            addAll(coll);
        }
    }

    private List createBacking(int initialSize) {
        // A zero or negative size uses the default ArrayList capacity instead of passing it on.
        if (initialSize <= 0) {
            return new ArrayList();
        } else {
            return new ArrayList(initialSize);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void add(int index, Object element) {
        backing.add(index, element);
        // Single-element changes report through the lock, so changes inside a bulk operation are
        // collected by the held lock.
        fireChanged();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean add(Object element) {
        // Final so that appending always goes through add(int, Object) via the AbstractList
        // default.
        return super.add(element);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object remove(int index) {
        Object value = backing.remove(index);
        fireChanged();
        return value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean remove(Object o) {
        // Final; removal by value ends in remove(int) and so reports the change.
        return super.remove(o);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object get(int index) {
        return backing.get(index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object set(int index, Object element) {
        Object value = backing.set(index, element);
        fireChanged();
        return value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int size() {
        return backing.size();
    }

    /**
     * This runs the super implementation of this method while the lock is held.
     *
     * @param c The collection of new elements.
     * @return Whether this operation lets to a change in the state of the collection.
     */
    @Override
    public boolean addAll(Collection c) {
        // Bulk operations hold the lock so the many single changes they cause are gathered under
        // one hold.
        lock.acquire();
        try {
            return super.addAll(c);
        }
        finally {
            // Unlocking in finally keeps the lock count balanced even when the operation throws.
            lock.release();
        }
    }

    /**
     * This runs the super implementation of this method while the lock is held.
     *
     * @param index The index at which the first element is inserted.
     * @param c     The new elements to be added at the given position.
     * @return Whether the state of the collection has changed.
     */
    @Override
    public boolean addAll(int index, Collection c) {
        lock.acquire();
        try {
            return super.addAll(index, c);
        }
        finally {
            lock.release();
        }
    }

    /**
     * This runs the super implementation of this method while the lock is held.
     *
     * @param c The collection of elements to be removed.
     * @return whether there has been any change in elements in the collection.
     */
    @Override
    public boolean removeAll(Collection c) {
        lock.acquire();
        try {
            return super.removeAll(c);
        }
        finally {
            lock.release();
        }
    }

    /**
     * This runs the super implementation of this method while the lock is held.
     *
     * @param fromIndex The inclusive lower bound of the range to be cleared.
     * @param toIndex   The exclusive upper bound of the range to be cleared.
     */
    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        lock.acquire();
        try {
            super.removeRange(fromIndex, toIndex);
        }
        finally {
            lock.release();
        }
    }

    /**
     * This runs the super implementation of this method while the lock is held.
     *
     * @param c the collection of elements to retain in this collection.
     * @return Whether the state of the collection has been modified.
     */
    @Override
    public boolean retainAll(Collection c) {
        lock.acquire();
        try {
            return super.retainAll(c);
        }
        finally {
            lock.release();
        }
    }

    /**
     * @return The change handler given at construction time, may be <code>null</code>.
     */
    public ListChangeHandler getChangeHandler() {
        return changeHandler;
    }

    /**
     * This registers another listener for this list.
     *
     * @param listener The list listener to add.
     */
    public final void addListener(ListChangeHandler listener) {
        Preconditions.checkNotNull(listener);
        listeners.add(listener);
    }

    /**
     * This removes a listener from the list.
     *
     * @param listener The list listener to remove.
     */
    public final void removeListener(ListChangeHandler listener) {
        Preconditions.checkNotNull(listener);
        listeners.remove(listener);
    }

    /**
     * @return This returns the lock that is held while bulk operations run.
     */
    public final LockCounter getLock() {
        return lock;
    }

    /**
     * The lock that collects the changes of this list.
     */
    private final LockCounter lock = new ChildrenRefresher(this);

    /**
     * Reports a change of this list to the lock.
     */
    public final void fireChanged() {
        lock.tryRunPending();
    }

    /**
     * Invokes the given change handler; exceptions it throws are handed to the error handling.
     *
     * @param changeHandler The change handler to invoke, may be <code>null</code>.
     */
    final void invokeSafely(ListChangeHandler changeHandler) {
        if (changeHandler == null) {
            return;
        }

        // Handler exceptions are passed to the error handling so one failing handler does not
        // abort the caller.
        try {
            changeHandler.listChanged();
        } catch (Exception e) {
            Preconditions.handleException(e);
        }
    }
}
