/*
 * Fixed set of four change operations, each pairing a display label with an AppIcon and an adding
 * flag; the private constructor limits instances to these constants.
 */
package calmelio;

public final class ChangeOperation {

    public static final ChangeOperation ON =
            new ChangeOperation("On", AppIcon.ON, false);
    public static final ChangeOperation OFF =
            new ChangeOperation("Off", AppIcon.OFF, false);
    public static final ChangeOperation ADD =
            new ChangeOperation("Add", AppIcon.ADD, true);
    public static final ChangeOperation REMOVE =
            new ChangeOperation("Remove", AppIcon.REMOVE, true);

    private final String label;
    private final AppIcon icon;
    /**
     * True for ADD and REMOVE, false for ON and OFF.
     */
    private final boolean adding;

    private ChangeOperation(String label, AppIcon icon, boolean adding) {
        this.label = label;
        this.icon = icon;
        this.adding = adding;
    }

    @Override
    public String toString() {
        return label;
    }

    public AppIcon getIcon() {
        return icon;
    }

    public boolean isAdding() {
        return adding;
    }
}
