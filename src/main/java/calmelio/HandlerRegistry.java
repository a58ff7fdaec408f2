/*
 * Keeps an ordered list of MessageSet handlers that hold items, plus an optional default handler;
 * every public method is synchronized on the registry. applyToAll moves items so that only the
 * chosen root holds them, and findHandler returns the first handler holding an item. removeHandler
 * clears the default when it matches. replaceIcons filters each handler's items and then drops
 * fatal handlers left empty.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class HandlerRegistry {

    /**
     * Order matters: findHandler returns the first match, and addHandler and moveHandler control
     * positions.
     */
    private final List handlers = new ArrayList();
    private MessageSet defaultHandler;

    /**
     * Read-only view of the live list rather than a snapshot, so it reflects later changes.
     */
    public synchronized List getHandlers() {
        return Collections.unmodifiableList(this.handlers);
    }

    public synchronized MessageSet getDefaultHandler() {
        return this.defaultHandler;
    }

    /**
     * Returns every handler except the single one holding all the given items. If any item has no
     * handler, the items span several handlers, or the set is empty, the full list is returned.
     * For example, items {a, b} both in H among [G, H, K] give [G, K].
     */
    public synchronized List findHandlersExcluding(Set items) {
        MessageSet root = null;
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            Object item = iterator.next();
            MessageSet handler = findHandler(item);
            if (handler == null) {
                root = null;
                break;
            }
            if (root == null) {
                root = handler;
            }
            else if (root != handler) {
                // items belong to different handlers - show all
                root = null;
                break;
            }
        }
        if (root == null) {
            return getHandlers();
        }
        // A copy is wrapped, so later changes to the registry don't show in this result.
        List rejected = new ArrayList(this.handlers);
        rejected.remove(root);
        return Collections.unmodifiableList(rejected);
    }

    /**
     * position true inserts at the front and false appends. descending becomes the fatal flag and
     * primary the warning flag. A null name fails the check.
     */
    public synchronized MessageSet addHandler(String movedTo, boolean position, boolean descending,
            boolean primary) {
        Checks.checkNotNull((Object) movedTo);
        final MessageSet result = new MessageSet();
        result.setMessage(movedTo);
        result.setFatal(descending);
        result.setWarning(primary);
        if (position) {
            this.handlers.add(0, result);
        }
        else {
            this.handlers.add(result);
        }
        return result;
    }

    /**
     * With a null root the items are only removed from every handler. Otherwise they end up in
     * root alone, and movedFrom also makes root the default.
     */
    public synchronized void applyToAll(Set items, MessageSet root, boolean movedFrom) {
        for (Iterator iterator = this.handlers.iterator(); iterator.hasNext();) {
            MessageSet handler = (MessageSet) iterator.next();
            if ((root == null) || (handler != root)) {
                handler.removeItems(items);
            }
        }
        if (root != null) {
            root.addItems(items);
            if (movedFrom) {
                this.defaultHandler = root;
            }
        }
    }

    /**
     * Returns whether the handler was in the list. The default is cleared whenever it matches,
     * even if the handler was not listed.
     */
    public synchronized boolean removeHandler(MessageSet handler) {
        Checks.checkNotNull(handler);
        if (this.defaultHandler == handler) {
            this.defaultHandler = null;
        }
        return this.handlers.remove(handler);
    }

    /**
     * Moves the handler one step toward the front (-1) or back (+1). canMoveHandler returns false
     * where the checks here would fail, for example a handler at index 0 with direction -1.
     */
    public synchronized void moveHandler(MessageSet handler, int direction) {
        Checks.checkNotNull(handler);
        Checks.checkTrue(Math.abs(direction) == 1);
        final int current = this.handlers.indexOf(handler);
        final int newPos = current + direction;
        Checks.checkTrue((newPos >= 0) && (newPos < this.handlers.size()));
        this.handlers.remove(current);
        this.handlers.add(newPos, handler);
    }

    /**
     * Uses the same bounds test as moveHandler but answers false instead of failing, including for
     * a handler that isn't listed.
     */
    public synchronized boolean canMoveHandler(MessageSet handler, int direction) {
        Checks.checkNotNull(handler);
        Checks.checkTrue(Math.abs(direction) == 1);
        final int current = this.handlers.indexOf(handler);
        if (current < 0) {
            return false;
        }
        final int newPos = current + direction;
        return (newPos >= 0) && (newPos < this.handlers.size());
    }

    /**
     * Fails the check for a handler that isn't in the list.
     */
    public synchronized void renameHandler(MessageSet target, String name) {
        Checks.checkTrue(this.handlers.contains(target));
        target.setMessage(name);
    }

    /**
     * Appended at the end, with source setting fatal and descending setting warning through
     * addHandler. The messages are added without being removed from other handlers.
     */
    public synchronized MessageSet addHandlerFor(String target, Set messages, boolean source,
            boolean descending) {
        final MessageSet result = addHandler(target, false, source, descending);
        result.addItems(messages);
        return result;
    }

    /**
     * Warning handlers keep only items passing archiveFilter, and the rest keep only items passing
     * normalFilter.
     */
    public synchronized void replaceIcons(ObjectFilter normalFilter, ObjectFilter archiveFilter) {
        for (Iterator iterator = this.handlers.iterator(); iterator.hasNext();) {
            MessageSet handler = (MessageSet) iterator.next();
            handler.retainItems(handler.isWarning() ? archiveFilter : normalFilter);
        }
        removeUnused();
    }

    public synchronized MessageSet findHandler(Object target) {
        Checks.checkNotNull(target);
        for (Iterator iterator = this.handlers.iterator(); iterator.hasNext();) {
            MessageSet handler = (MessageSet) iterator.next();
            if (handler.containsItem(target)) {
                return handler;
            }
        }
        return null;
    }

    /**
     * Iterates over a copy because removeHandler changes the list inside the loop. Removing a
     * fatal handler that is also the default clears the default.
     */
    private void removeUnused() {
        // remove flagged handlers that are left without items
        for (Iterator iterator = new HashSet(this.handlers).iterator(); iterator.hasNext();) {
            MessageSet handler = (MessageSet) iterator.next();
            if (handler.isFatal() && (handler.itemCount() == 0)) {
                removeHandler(handler);
            }
        }
    }

}
