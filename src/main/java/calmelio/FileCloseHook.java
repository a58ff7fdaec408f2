package calmelio;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;

/**
 * Shutdown hook that closes every file still open in {@link FileRegistry}.
 */
final class FileCloseHook extends Thread {
    @Override
    public void run() {
        // Runs at shutdown over the registry's current map.
        for (Iterator it = FileRegistry.openFiles.values().iterator(); it.hasNext();) {
            try {
                ((RandomAccessFile) it.next()).close();
            } catch (IOException e) {
            }
        }
    }
}
