package calmelio;

import java.io.File;

/**
 * Finds the local file for a path of the repository.
 */
public interface FileLocator {
    /**
     * FileRoot extends this and also maps files back to paths.
     */
    File locate(ResourcePath path);
}
