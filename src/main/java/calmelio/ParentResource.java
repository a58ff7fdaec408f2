package calmelio;

import java.io.File;

/**
 * A labeled parent that decides which files it accepts.
 */
public interface ParentResource extends LabelSource {

    /**
     * Returns the label for this resource.
     *
     * @return the label for this parent.
     */
    public String getParentLabel();

    /**
     * Returns whether the given file is accepted by the parent.
     *
     * @param file the file to check
     * @return <code>true</code> if the parent accepts it; <code>false</code> otherwise.
     */
    public boolean accepts(File file);

}
