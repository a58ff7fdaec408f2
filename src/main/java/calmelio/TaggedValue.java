package calmelio;

/**
 * A number shown under a label, e.g. a period unit in a combo box with its length in days.
 */
public final class TaggedValue {
    private final String label;
    private final int value;

    public TaggedValue(String label, int value) {
        this.label = label;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Combo boxes show toString, so only the label is visible, not the value.
        return label;
    }
}
