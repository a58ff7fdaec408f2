package calmelio;

/**
 * The texts of the user interface in the user's language. The program's texts are written in
 * English and no other language is shipped, so a text is shown as it is written.
 */
public final class Localizer {
    private Localizer() {
    }

    public static String translate(String text) {
        return text;
    }

    /** A label's text, which may carry a mnemonic marker for Binding to place. */
    public static String translateLabel(String text) {
        // The text is returned with its mnemonic marker untouched. Placing the marker is left to
        // Binding.
        return translate(text);
    }

    /**
     * Returns the same text as translate.
     */
    public static String get(String text) {
        return translate(text);
    }
}
