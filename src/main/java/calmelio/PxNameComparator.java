package calmelio;

import java.util.Comparator;

/**
 * Orders the children and items of a path node by name: a child node by its own name, an item by
 * the name of the path it describes.
 */
final class PxNameComparator implements Comparator, ObjectComparator {

    @Override
    public int compare(Object a, Object b) {
        return StringUtils.compareNames(nameOf(a), nameOf(b));
    }

    private static String nameOf(Object node) {
        if (node instanceof DescribedItem) {
            return ((DescribedItem) node).getDescriptor().getName();
        }
        // Anything that is not a DescribedItem must be a PathNode2, or this throws
        // ClassCastException; a null throws NullPointerException.
        return ((PathNode2) node).getName();
    }
}
