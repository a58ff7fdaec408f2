package calmelio;

import java.util.Comparator;

/**
 * Orders the directories and the file rows of the change report tree by name.
 */
final class ItemComparators implements Comparator {

    private static final Comparator BY_NAME = new ItemComparators();

    public static Comparator byName() {
        return BY_NAME;
    }

    private ItemComparators() {
    }

    @Override
    public int compare(Object a, Object b) {
        // Directories compare by their name and file rows by their comparison path, so both kinds
        // sort together in one order.
        return StringUtils.compareNames(nameOf(a), nameOf(b));
    }

    /**
     * Anything that is not a Directory is cast to TreeItem; any other type throws
     * ClassCastException.
     */
    private static String nameOf(Object item) {
        if (item instanceof Directory) {
            return ((Directory) item).getName();
        }
        return ((TreeItem) item).getComparison().getPath();
    }
}
