package calmelio;

import java.io.File;

/**
 * Told when a file was chosen in a FileChooserField.
 */
public interface FileListener {
    void fileChanged(File file);
}
