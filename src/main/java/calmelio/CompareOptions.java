package calmelio;

/**
 * Read side of the compare options: inner-line comparison type and the ignore-whitespace,
 * ignore-case and trim-inner-line flags (see CompareEditorSettings).
 */
public interface CompareOptions {

    /**
     * The inner-line comparison type; the boolean getters are the flags.
     */
    IdentifierMode getNode();

    boolean isEnabled();

    boolean isVisible();

    boolean isSelected();
}
