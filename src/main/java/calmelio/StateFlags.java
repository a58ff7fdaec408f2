package calmelio;

/**
 * The global options of one command run: -r (read-only files), -n (no changes), -l (no history),
 * -q (quiet) and whether the transfer is gzipped.
 */
public interface StateFlags {

    boolean isEnabled();

    boolean isVisible();

    boolean isSelected();

    boolean isDirty();

    boolean isExpanded();
}
