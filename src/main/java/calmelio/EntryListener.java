package calmelio;

/**
 * Told of each file whose entry a command's response changed.
 */
public interface EntryListener {

    /**
     * @param entry the file's new CVS/Entries line; null when its entry was removed
     */
    void visit(RepositoryPath file, CvsEntry entry);
}
