/*
 * Immutable pairing of a file and an int event kind, printed as "FileEvent: " + file + ":" + kind.
 */
package calmelio;

import java.io.File;

public class FileEvent2 {

	private final File file;
    private final int kind;

    public FileEvent2(File file, int event) {
		this.file = file;
		this.kind = event;
	}

    @Override
    public String toString() {
        return "FileEvent: " + this.file + ":" + this.kind;
    }

    public File getFile() {
        return this.file;
    }

    public int getKind() {
        return this.kind;
    }
}
