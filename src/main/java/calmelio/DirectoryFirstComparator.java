/*
 * Orders CVS entries with directories before files, then by name in case-sensitive String order.
 */
package calmelio;

import java.util.Comparator;

final class DirectoryFirstComparator implements Comparator {
    
    public int compareEntries(CvsEntry o1, CvsEntry o2) {
        if (o1.isDirectory() != o2.isDirectory()) {
            // For example, directory "z" sorts before file "a".
            return o1.isDirectory() ? -1 : 1;
        }
        return o1.getName().compareTo(o2.getName());
    }
    
    @Override
    public int compare(Object leftObject, Object rightObject) {
        // Arguments that aren't CvsEntry throw ClassCastException.
        return compareEntries((CvsEntry)leftObject, (CvsEntry)rightObject);
    }
}
