package calmelio;

import java.util.Comparator;

/**
 * Orders objects as name strings through StringUtils.compareNames; compare casts both arguments to
 * String, so any other type throws ClassCastException.
 */
class NameComparator implements Comparator {
    final PathFilter owner;

    NameComparator(PathFilter owner) {
        this.owner = owner;
    }

    public int compareNames(String name, String name1) {
        return StringUtils.compareNames(name, name1);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareNames((String) o1, (String) o2);
    }
}
