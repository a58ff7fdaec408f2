package calmelio;

import java.util.Comparator;

/**
 * The order of the tags within one group of the tag tree: by name, branches first on equal names.
 */
final class ItemOrder {
    private static final Comparator COMPARATOR = new Comparator() {
        @Override
        public int compare(Object first, Object second) {
            final Tag2 a = (Tag2) first;
            final Tag2 b = (Tag2) second;
            // String.valueOf turns a null name into the text "null", so a null name sorts as that
            // word and does not throw.
            final int byName = String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
            if (byName != 0) {
                return byName;
            }
            // On equal names the tag whose isPositive is true comes first. Two tags that agree on
            // both compare as 0.
            return a.isPositive() == b.isPositive() ? 0 : (a.isPositive() ? -1 : 1);
        }
    };

    public static Comparator comparator() {
        return COMPARATOR;
    }

    private ItemOrder() {
    }
}
