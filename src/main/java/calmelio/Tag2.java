/*
 * Immutable name paired with a sign, which toString renders as a leading plus or minus.
 */
package calmelio;

/**
 * A name marked as positive ("+") or negative ("-").
 */
public final class Tag2 {
    private final String name;
    private final boolean positive;

    Tag2(String name, boolean positive) {
        this.name = name;
        this.positive = positive;
    }

    @Override
    public String toString() { return (positive ? "+" : "-") + name; }

    public String getName() { return name; }

    public boolean isPositive() { return positive; }

    /**
     * The name is null and the sign negative, so toString gives "-null".
     */
    public static Tag2 empty() { return new Tag2(null, false); }
}
