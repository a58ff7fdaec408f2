package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The file comparisons of one compare run, with the context their warnings are shown in.
 */
public final class ItemList3 {

    private final List items;
    private final SelectionHandler5 context;

    /**
     * A comparison for each row of a report (its ViewProviders); every row is compared line by
     * line, a missing side as an empty file.
     */
    public static ItemList3 of(Collection rows, SelectionHandler5 context) {
        // One FileComparison per row, in the rows' iteration order; an empty collection gives an
        // empty list.
        List comparisons = new ArrayList();
        for (Iterator it = rows.iterator(); it.hasNext();) {
            comparisons.add(new FileComparison((ViewProvider) it.next(), new ReadOnlyOption(), context));
        }
        return new ItemList3(comparisons, context);
    }

    private ItemList3(Collection comparisons, SelectionHandler5 context) {
        // The list is copied, so later changes to the caller's collection do not reach this list,
        // and callers cannot change it.
        this.items = Collections.unmodifiableList(new ArrayList(comparisons));
        this.context = context;
    }

    /**
     * The FileComparison items, in the order given.
     */
    public List getItems() {
        return items;
    }

    /**
     * Compares every item again with the given options.
     */
    public void refresh(CompareOptions options) {
        // Each comparison is redone in list order with the same context the list was built with.
        for (Iterator iter = items.iterator(); iter.hasNext();) {
            ((FileComparison) iter.next()).recompare(options, context);
        }
    }
}
