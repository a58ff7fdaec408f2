/*
 * Orders NamedEntry objects by name using VersionStrings.compareVersions. The raw compare casts
 * both arguments, so any other type throws ClassCastException.
 */
package calmelio;

import java.util.Comparator;

class NamedEntryComparator implements Comparator {
    public int compareNames(NamedEntry left, NamedEntry right) {
        return VersionStrings.compareVersions(left.getName(), right.getName());
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareNames((NamedEntry) obj1, (NamedEntry) obj2);
    }
}
