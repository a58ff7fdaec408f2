/*
 * Collects directory items into a set and exposes it as an EntrySource. In descendant mode, used
 * by fromItem and fromItems, an item in the MISSING or REMOVE_ONLY state is replaced by its
 * parent, and the set is pruned so that no member is an ancestor of another. fromItemsFlat only
 * drops duplicates. resolve runs a ChangeCollector on the event thread when descendants or tags
 * are requested, and otherwise returns an empty list.
 */
package calmelio;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A source of entries built from a set of items.
 */
public final class ItemSet implements EntrySource
{
    public static EntrySource fromItem(CvsDirectory item)
    {
        final ItemSet chooser = new ItemSet(true);
        chooser.addPruned(item);
        return chooser;
    }

    public static EntrySource fromItems(Set items)
    {
        final ItemSet chooser = new ItemSet(true);
        for (final Iterator it = items.iterator(); it.hasNext(); ) {
            final CvsDirectory item = (CvsDirectory) it.next();

            chooser.addPruned(item);
        }

        return chooser;
    }

    public static EntrySource fromItemsFlat(Set items)
    {
        final ItemSet chooser = new ItemSet(false);
        for (final Iterator it = items.iterator(); it.hasNext(); ) {
            final CvsDirectory item = (CvsDirectory) it.next();

            chooser.addPruned(item);
        }

        return chooser;
    }

    private final boolean descendants;
    private final Set items = new HashSet();
    /**
     * Chosen in the constructor: NodeVisitor.DEFAULT on Windows and a VisitedDirectories
     * everywhere else.
     */
    final NodeVisitor policy;

    private ItemSet(boolean descendants)
    {
        if (PlatformInfo.isWindows())
            policy = NodeVisitor.DEFAULT;
        else
            policy = new VisitedDirectories();

        this.descendants = descendants;
    }

    public Collection entries()
    {
        // Callers get a read-only view, so the set can only change through addPruned.
        return Collections.unmodifiableSet(items);
    }

    public Collection resolve(CvsDirectory directory, List address,
        boolean includeTags)
    {
        if (descendants || includeTags)
            return (Collection) EdtUtils.callOnEdt(new ChangeCollector(this, directory));
        else
            return Collections.emptyList();
    }

    public boolean isLocal()
    {
        return descendants;
    }

    private void addPruned(CvsDirectory item)
    {
        Preconditions.checkNotNull(item);

        if (descendants) {
            /* Items in these states are represented by their parent. */
            final State status = item.getState();
            if (status == State.MISSING || status == State.REMOVE_ONLY) {
                item = item.getParent();
                // A replaced item must have a parent, so a root in one of these states fails here.
                Preconditions.checkNotNull(item);
            }

            // Members lying under the new item are removed through the iterator: with /a/b and
            // /a/c held, adding /a leaves only /a.
            for (final Iterator it = items.iterator(); it.hasNext(); ) {
                final CvsDirectory parent = (CvsDirectory) it.next();

                // An item equal to a member or lying under one is already covered and is not
                // added: with /a held, adding /a/b returns at once.
                if (parent == item || TreeUtils.isAncestor(parent, item))
                    return;
                else if (TreeUtils.isAncestor(item, parent))
                    it.remove();
            }
        } else
            if (items.contains(item))
                return;

        items.add(item);
    }
}
