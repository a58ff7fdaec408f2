package calmelio;

import java.io.File;

/**
 * The working copy a command runs in: maps the module paths of its folders and files to local
 * files and back.
 */
public interface StatusSource {

    /**
     * @param relativePath a path below the working copy, such as "a/b.txt"; "" or "." is the
     *                     working copy itself.
     */
    File toFile(String relativePath);

    /**
     * The module path of a file below the working copy.
     */
    ResourcePath toResource(File file);

    /**
     * The module path of a folder below the working copy.
     */
    Path toPath(File folder);
}
