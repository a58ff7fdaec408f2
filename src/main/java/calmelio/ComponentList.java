/*
 * Gathers the components of registered slot groups and of separately added components into one
 * list that is built lazily. getComponents fills the cache on first use, with group components
 * first and extras after them. add clears the cache, but addGroup does not, so invalidateCache
 * must be called after adding a group to a list that has already been read.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JComponent;

/**
 * Collects the components of column or row groups plus extra components.
 *
 */
public final class ComponentList {
    private final Collection groups;
    private Collection extras;
    /**
     * Null means the list must be rebuilt on the next getComponents call.
     */
    private transient Collection cache;

    public ComponentList() {
        groups = new ArrayList(4);
    }

    public void add(JComponent component) {
        if (component == null) {
            throw new IllegalArgumentException("expected not-null component");
        }

        // extras is created on the first add and stays null until then; getComponents checks for
        // that.
        if (extras == null) {
            extras = new LinkedList();
        }
        extras.add(component);
        invalidateCache();
    }

    Collection getComponents() {
        if (cache == null) {
            cache = new ArrayList();
            Iterator it = groups.iterator();
            while (it.hasNext()) {
                StretchedSlot group = (StretchedSlot) it.next();
                cache.addAll(group.getComponents());
            }
            if (extras != null) {
                cache.addAll(extras);
            }
        }
        return cache;
    }

    void addGroup(StretchedSlot group) {
        if (group == null) {
            throw new NullPointerException("columnOrRow must not be null");
        }
        groups.add(group);
    }

    void invalidateCache() {
        cache = null;
    }

}
