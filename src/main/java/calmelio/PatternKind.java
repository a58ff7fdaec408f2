package calmelio;

/**
 * The mode of a file pattern in the import wizard's file table: a text file, a binary file or an
 * ignored file.
 */
public final class PatternKind {

    private final String name;

    /**
     * Package-private, so only classes in this package create kinds.
     */
    PatternKind(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // The name is also the display text.
        return name;
    }
}
