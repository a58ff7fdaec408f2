package calmelio;

import java.util.Collection;
import java.util.Iterator;

/**
 * Accepts a transaction when the entries it has under one of its directories match; subclasses
 * decide per directory.
 */
abstract class DirectoryEntryMatcher implements FileFilter2 {

    /**
     * @param root a directory the transaction touches
     * @param keys the transaction's entries (RevisionSpec) under that directory
     */
    protected abstract boolean matches(CvsDirectory root, Collection keys);

    /**
     * Returns true at the first directory that matches and checks no further ones. A transaction
     * with no directories is rejected.
     */
    @Override
    public boolean accept(FileMatcher2 transaction) {
        for (Iterator it = transaction.getDirectories().iterator(); it.hasNext();) {
            CvsDirectory root = (CvsDirectory) it.next();
            if (matches(root, transaction.getEntriesFor(root))) {
                return true;
            }
        }
        return false;
    }
}
