/*
 * Three fixed stretch modes as constants. The private constructor allows no other instances, so
 * modes can be compared by identity, and toString returns the display label.
 */
package calmelio;

public final class StretchMode {
    public static final StretchMode NO_STRETCH = new StretchMode("No stretch");
    public static final StretchMode STRETCH_IF_REQUIRED =
            new StretchMode("Stretch if required");
    public static final StretchMode STRETCH_ON_RESIZE =
            new StretchMode("Stretch on resize");

    private final String label;

    private StretchMode(String label) {
        this.label = label;
    }

    public String toString() {
        return label;
    }
}
