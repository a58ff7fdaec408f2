/*
 * Opens random-access files and records each one in a static map keyed by its File. A
 * FileCloseHook is registered with the runtime as a shutdown hook when the class is first loaded.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class FileRegistry {
    static {
        Runtime.getRuntime().addShutdownHook(
                new FileCloseHook());
    }

    static final Map openFiles = new HashMap();

    public static RandomAccessFile openFile(File file, String mode)
            throws FileNotFoundException {
        RandomAccessFile raf = new RandomAccessFile(file, mode);

        // Opening an equal File again replaces the earlier entry in the map.
        openFiles.put(file, raf);

        return raf;
    }
}
