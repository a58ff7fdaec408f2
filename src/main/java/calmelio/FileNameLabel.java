/*
 * Truncating label that shows a file's absolute path, or no text when the file is null.
 */
package calmelio;

import java.io.File;

final class FileNameLabel extends TruncatingLabel {
    public FileNameLabel() {
        super();
    }

    public void setFile(File f) {
        if (f == null) {
            setText(null);
        } else {
            setText(f.getAbsolutePath());
        }
    }
}
