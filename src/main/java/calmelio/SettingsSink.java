package calmelio;

/**
 * Receives the keyword substitution mode chosen for the text files of an import.
 */
public interface SettingsSink {

    void accept(KeywordMode2 mode);
}
