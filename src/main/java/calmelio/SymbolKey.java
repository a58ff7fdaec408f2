package calmelio;

/**
 * Immutable pair of an upper-cased name and a position.
 */
final class SymbolKey {
    private final boolean letterStart;
    private final String upperName;
    private final int position;

    /**
     * The name must be non-empty and the position must not be negative. The start flag looks at
     * the original first character, before upper-casing.
     */
    public SymbolKey(String name, int position) {
        Preconditions.checkTrue(name.length() > 0);
        Preconditions.checkTrue(position >= 0);

        // A lowercase initial such as 'a' gives false even though the stored name starts with 'A'.
        char c = name.charAt(0);
        letterStart = isUpperLetter(c) || isDigit(c);

        upperName = name.toUpperCase();
        this.position = position;
    }

    @Override
    public String toString() {
        return "\"" + upperName + "\", " + position;
    }

    public String getName() {
        return upperName;
    }

    public int getPosition() {
        return position;
    }

    /** True if char is 'A' - 'Z', or 'Ä','Ö','Ü'. */
    private boolean isUpperLetter(char c) {
        if (c >= 'A' && c <= 'Z') return true;
        return c == '\u00C4' || c == '\u00D6' || c == '\u00DC';
    }

    /**
     * True if the name starts with an upper-case letter or a digit.
     */
    public boolean isLetterStart() {
        return letterStart;
    }

    /** True if char is '0' - '9'. */
    private boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }
}
