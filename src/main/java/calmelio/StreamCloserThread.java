/*
 * Thread that closes the given file stream, ignoring any IOException, then recursively deletes the
 * application's temporary directory.
 */
package calmelio;

import java.io.FileOutputStream;
import java.io.IOException;

final class StreamCloserThread extends Thread {
    final FileOutputStream stream;

    StreamCloserThread(String name, FileOutputStream stream) {
        super(name);
        this.stream = stream;
    }

    @Override
    public void run() {
        try {
            this.stream.close();
        } catch (IOException e) {
        }
        FileUtils2.deleteRecursively(AppDirectories.tempDirectory);
    }
}
