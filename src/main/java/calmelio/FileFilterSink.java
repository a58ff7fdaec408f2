package calmelio;

/**
 * Receives the file patterns of an import: the list of ignored patterns, and the keyword mode of
 * each pattern that needs one.
 */
public interface FileFilterSink {

    /**
     * Keeps the given list; the caller adds the ignored patterns to it afterwards.
     */
    void fill(IgnoreList ignored);

    /**
     * One call per pattern, with the keyword mode that pattern needs.
     */
    void addPattern(String pattern, KeywordMode2 mode);
}
