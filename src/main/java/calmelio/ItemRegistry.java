package calmelio;

import java.util.Collection;
import java.util.Set;

/** Registry of named items that can be searched by name. */
public abstract class ItemRegistry {
    /** Adds the given item to this store. */
    protected abstract void addItem(SearchDatabase item);

    /** Looks up items by name. */
    public abstract Set lookup(String name);

    /** Looks up items by name and stores them in <code>collection</code>. */
    public abstract boolean fill(String name, Collection collection);

    /** Adds the given item to this store; <code>null</code> is ignored. */
    public final void add(SearchDatabase item) {
        // add is final, so subclasses cannot bypass this check; addItem never gets null through
        // it.
        if (item == null) {
            return;
        }
        this.addItem(item);
    }
}
