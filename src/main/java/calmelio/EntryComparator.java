package calmelio;

import java.util.Comparator;

/**
 * Orders the lines of a CVS/Entries file by name.
 */
class EntryComparator implements Comparator {

    @Override
    public int compare(Object one, Object two) {
        // Anything but a CvsEntry fails the cast. Keys compare in String order, so
        // case-sensitively.
        return ((CvsEntry) one).getKey().compareTo(((CvsEntry) two).getKey());
    }
}
