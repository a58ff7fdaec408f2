/*
 * Orders path names so that those ending in File.separator, which are treated as directories, are
 * grouped apart from files. Names within each group compare by their text without the trailing
 * separator.
 */
package calmelio;

import java.io.File;
import java.util.Comparator;

class PathComparator implements Comparator {

    final FileNameHintList delegate;
    
    PathComparator(FileNameHintList delegate) {
        this.delegate = delegate;
    }   

    public int compareNames(String left, String right) {
        boolean isLeftDirectory = left.endsWith(File.separator);
        boolean isRightDirectory = right.endsWith(File.separator);
        if (isLeftDirectory != isRightDirectory)
            return Comparisons.compareBooleans(isLeftDirectory, isRightDirectory);
        // Strips one trailing separator before comparing, so "lib/" and "src/" compare as "lib"
        // and "src".
        return Comparisons
            .compareStrings(isLeftDirectory ? left.substring(0, left
                .length() - 1) : left, isRightDirectory ? right.substring(0,
                right.length() - 1) : right);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareNames((String)o1, (String)o2);
    }
}
