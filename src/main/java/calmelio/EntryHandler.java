package calmelio;

import java.io.IOException;

/**
 * Visits the folders and files of a listing in order: each file follows the folder that holds it.
 */
public interface EntryHandler {

    /**
     * Called before the process calls for the files in this folder.
     */
    void onEntry(Path folder) throws IOException;

    /**
     * @param entry the file's CVS/Entries line; null for a file that is not under CVS
     * @param exists whether the file is in the working copy
     */
    void process(RepositoryPath file, CvsEntry entry, boolean exists) throws IOException;
}
