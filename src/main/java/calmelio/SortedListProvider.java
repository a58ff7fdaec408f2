/*
 * findAll copies the list the wrapped provider gives for a value and sorts that copy by comparing
 * the formatter's text of each element with StringUtils.compareNames. A new list is returned on
 * each call.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the children of a tree node through another provider, in the order of their text.
 */
final class SortedListProvider implements ObjectListProvider {
    private final ValueFormatter formatter;
    private final ListProvider provider;

    SortedListProvider(ValueFormatter formatter, ListProvider provider) {
        this.formatter = formatter;
        this.provider = provider;
    }

    @Override
    public List findAll(Object value) {
        // Sorting a copy keeps the provider's own list unchanged, and also works when that list
        // cannot be modified.
        List result = new ArrayList(provider.listOf(value));
        // Collections.sort is stable, so elements whose texts compare equal keep the provider's
        // order.
        Collections.sort(result, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                return StringUtils.compareNames(formatter.format(a), formatter.format(b));
            }
        });
        return result;
    }
}
