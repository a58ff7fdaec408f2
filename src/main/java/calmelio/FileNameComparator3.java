/*
 * Comparator over File objects that orders them by file name alone using StringUtils.compareNames;
 * compare throws ClassCastException for arguments that are not Files.
 */
package calmelio;

import java.io.File;
import java.util.Comparator;

class FileNameComparator3 implements Comparator {
    final FileTreeModel owner;

    FileNameComparator3(FileTreeModel model) {
        owner = model;
    }

    public int compareNames(File file, File file1) {
        return StringUtils.compareNames(file.getName(), file1.getName());
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareNames((File) o, (File) o1);
    }
}
