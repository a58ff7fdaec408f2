/*
 * Callback that is handed one File at a time.
 */
package calmelio;

import java.io.File;

public interface FileCallback {
    void accept(File file);
}
