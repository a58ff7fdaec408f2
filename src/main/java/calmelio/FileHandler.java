/*
 * Accepts or rejects a file by its status and new flag, and handles files.
 */
package calmelio;

import java.io.File;

interface FileHandler {
    boolean acceptFile(File file, int status, boolean isNew);

    void handleFile(File file);
}
