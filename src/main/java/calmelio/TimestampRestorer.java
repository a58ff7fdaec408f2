/*
 * Records a file's last-modified time when constructed and writes that time back to the file when
 * confirm is called with true. confirm returns true whatever the answer.
 */
package calmelio;

import java.io.File;

final class TimestampRestorer implements ConfirmCallback {
    private final File file;
    private final long timestamp;

    public TimestampRestorer(File file) {
        Preconditions.checkNotNull(file);
        this.file = file;
        timestamp = file.lastModified();
    }

    @Override
    public boolean confirm(boolean confirmed, SelectionHandler5 context) {
        if (confirmed) {
            file.setLastModified(timestamp);
        }
        return true;
    }
}
