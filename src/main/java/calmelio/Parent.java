package calmelio;

import java.io.File;

/**
 * A file filter shown by its label in the file choosers: decides which files are listed.
 */
public abstract class Parent implements FileAcceptor {

    /** The label shown in the filter box and in the file dialogs. */
    public abstract String getLabel3();

    @Override
    public abstract boolean accepts(File file);

    /**
     * Lists and combo boxes draw the filter from its toString, so this shows the label.
     */
    @Override
    public String toString() {
        return getLabel3();
    }
}
