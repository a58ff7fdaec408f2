/*
 * Resets two item lists from the source ChoiceModel. Options whose labels are the visible column
 * names go into second, in column order. Every other source option goes into first, in source
 * order.
 */
package calmelio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ResetAction extends TimedAction2 {
    private final ChoiceModel source;
    private final ItemModel first;
    private final ItemModel second;
    private final TableLayoutSettings keys;

    public ResetAction(ChoiceModel source, ItemModel first, ItemModel second, TableLayoutSettings keys) {
        this.source = source;
        this.first = first;
        this.second = second;
        this.keys = keys;
        this.setName("Reset");
    }

    @Override
    public void run3() {
        List names = this.keys.getVisibleColumnNames();
        Map options = this.buildOptionMap();
        List defaults = new ArrayList();

        // Each visible column name must match an option still in the map. An unknown name, or one
        // listed twice, fails the null check.
        for (String name : (List<String>) names) {
            Object defaultElement = options.remove(name);
            Preconditions.checkNotNull(defaultElement);
            defaults.add(defaultElement);
        }

        List remaining = new ArrayList();

        for (Object option : this.source.getItems()) {
            String key = this.source.getLabel(option);
            if (options.containsKey(key)) {
                remaining.add(option);
            }
        }

        replaceContents(this.first.getItems(), remaining);
        replaceContents(this.second.getItems(), defaults);
    }

    private Map buildOptionMap() {
        HashMap result = new HashMap();

        for (Object option : this.source.getItems()) {
            String key = this.source.getLabel(option);
            // Labels must be unique across the source items, or the precondition fails.
            Preconditions.checkTrue(!result.containsKey(key));
            result.put(key, option);
        }

        return result;
    }

    private static void replaceContents(NotifyingList list, List content) {
        // Clear and add are done inside a single update, so listeners see one change; the lock is
        // released even if adding fails.
        list.getLock().acquire();

        try {
            list.clear();
            list.addAll(content);
        } finally {
            list.getLock().release();
        }

    }
}
