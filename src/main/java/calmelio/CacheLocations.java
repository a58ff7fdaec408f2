package calmelio;

import java.io.File;

/**
 * Where the CVS administrative files of a working-copy directory lie: CVS/Entries holds the
 * entries, and CVS/Entries.Log the additions and removals not yet folded into it.
 */
final class CacheLocations {

    private CacheLocations() {
    }

    public static File dataFileFor(File dir) {
        // The file lies in the CVS subfolder of the given directory.
        return new File(new File(dir, "CVS"), "Entries");
    }

    public static File indexFileFor(File dir) {
        // Its lines apply on top of Entries, so they are read after it.
        return new File(new File(dir, "CVS"), "Entries.Log");
    }
}
