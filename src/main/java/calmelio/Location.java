package calmelio;

import java.io.File;

/**
 * A file shown on one side of a comparison: its name, its file, and whether it may be edited and
 * still holds valid contents.
 */
public interface Location {

    File getFile();

    String getName();

    /**
     * True when the file on this side may not be edited.
     */
    boolean isReadOnly();

    boolean isValid();
}
