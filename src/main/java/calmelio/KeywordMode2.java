package calmelio;

/**
 * Defines keyword expansion rules.
 */
public final class KeywordMode2 {
    public static final KeywordMode2 BINARY = new KeywordMode2("b");
    public static final KeywordMode2 KEYWORD = new KeywordMode2("k");
    public static final KeywordMode2 KEYWORD_VALUE = new KeywordMode2("kv");
    public static final KeywordMode2 KEYWORD_VALUE_LOCKER =
            new KeywordMode2("kvl");
    public static final KeywordMode2 OLD = new KeywordMode2("o");
    public static final KeywordMode2 VALUE = new KeywordMode2("v");

    /**
     * Creates a {@code KeywordMode2} instance from a string.
     *
     * @param string The string.
     * @return The corresponding {@code KeywordMode2} or null if invalid.
     */
    public static KeywordMode2 fromCode(String string) {
        // Unknown codes and null both give null rather than an exception.
        KeywordMode2 result = null;
        if (string != null) {
            if (string.equals(BINARY.code)) {
                result = BINARY;
            } else if (string.equals(KEYWORD.code)) {
                result = KEYWORD;
            } else if (string.equals(KEYWORD_VALUE.code)) {
                result = KEYWORD_VALUE;
            } else if (string.equals(KEYWORD_VALUE_LOCKER.code)) {
                result = KEYWORD_VALUE_LOCKER;
            } else if (string.equals(OLD.code)) {
                result = OLD;
            } else if (string.equals(VALUE.code)) {
                result = VALUE;
            }
        }
        return result;
    }

    /**
     * Gets the corresponding string for a {@code KeywordMode2}  instance
     * which might be null.
     *
     * @param mode The {@code KeywordMode2} instance.
     * @return The string or null if <em>mode</em> is null.
     */
    public static String stringOf(KeywordMode2 mode) {
        // Null-safe counterpart to fromCode. The string returned is the code itself.
        return mode == null ? null : mode.toString();
    }

    private final String code;

    /**
     * Constructor.
     *
     * @param code The code.
     */
    private KeywordMode2(String code) {
        this.code = code;
    }

    public String toString() {
        return code;
    }
}
