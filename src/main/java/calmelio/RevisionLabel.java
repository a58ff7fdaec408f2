package calmelio;

/**
 * The head of a branch box in the revision graph: the branch number, its tag name (null for the
 * trunk or an unnamed branch) and the text shown.
 */
final class RevisionLabel {
    private final String number;
    private final String name;
    private final String label;

    RevisionLabel(String number, String name, String label) {
        this.number = number;
        this.name = name;
        this.label = label;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        // The text comes first, then the number in parentheses, e.g. "main" and "1.2.4" give "main
        // (1.2.4)".
        return label + " (" + number + ")";
    }
}
