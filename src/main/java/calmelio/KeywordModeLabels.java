/*
 * Supplies fixed English labels for the six keyword substitution modes, each showing its option
 * flag, plus the text for overriding the default mode. labelFor maps a mode value to one of those
 * labels.
 */
package calmelio;

public final class KeywordModeLabels {
    public static String binaryMode() {
        return "Binary (-kb)";
    }

    public static String noSubstitutionMode() {
        return "No keyword substitution (-ko)";
    }

    public static String compressionMode() {
        return "Keyword compression (-kk)";
    }

    public static String expansionMode() {
        return "Keyword expansion (-kkv)";
    }

    public static String expansionWithLockerMode() {
        return "Keyword expansion with locker (-kkvl)";
    }

    public static String replacementMode() {
        return "Keyword replacement (-kv)";
    }

    /**
     * The label of a mode; null, for a file whose log names no mode, gives an empty text.
     */
    public static String labelFor(KeywordMode2 mode) {
        // The branches compare by identity against the constants one by one; any value not matched
        // by the six branches falls through to the empty text.
        if (mode == KeywordMode2.BINARY) {
            return binaryMode();
        } else if (mode == KeywordMode2.OLD) {
            return noSubstitutionMode();
        } else if (mode == KeywordMode2.KEYWORD) {
            return compressionMode();
        } else if (mode == KeywordMode2.KEYWORD_VALUE) {
            return expansionMode();
        } else if (mode == KeywordMode2.KEYWORD_VALUE_LOCKER) {
            return expansionWithLockerMode();
        } else if (mode == KeywordMode2.VALUE) {
            return replacementMode();
        }
        return "";
    }

    public static String overrideModeDescription() {
        return "Override default keyword substitution mode";
    }
}
