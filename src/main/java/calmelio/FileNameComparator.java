package calmelio;

import java.io.File;

/**
 * The comparator for comparing local files with repository entries by name.
 */
final class FileNameComparator implements ObjectComparator
{
    /**
     * Only the last name part is compared, so entries with the same name in different folders
     * compare as equal.
     */
    public int compareNames(File localEntry, CvsEntry remoteEntry)
    {
        return StringUtils.compareNames(localEntry.getName(), remoteEntry.getName());
    }

    /** @see ObjectComparator#compare(Object, Object) */
    public int compare(Object localEntry, Object remoteEntry)
    {
        return compareNames((File) localEntry, (CvsEntry) remoteEntry);
    }
}
