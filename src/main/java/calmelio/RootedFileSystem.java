/*
 * Lookups between a root directory's files and path values: a path string or ResourcePath to a
 * File, and a File to its status or entry.
 */
package calmelio;

import java.io.File;

public interface RootedFileSystem {

    File getRootDirectory();

    File resolveFile(String path);

    File resolveFile(ResourcePath path);

    RepositoryPath getStatus(File file);

    Path getEntry(File file);
}
