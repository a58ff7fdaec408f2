package calmelio;

/**
 * A row of the import wizard's file table: a file name pattern and what is done with the files
 * that match it.
 */
public final class FilePattern {

    public static final PatternKind TEXT = new PatternKind("Text");
    public static final PatternKind BINARY = new PatternKind("Binary");
    public static final PatternKind IGNORE = new PatternKind("Ignore");

    private final String pattern;
    private PatternKind kind;

    public FilePattern(String pattern, PatternKind kind) {
        this.pattern = (String) Preconditions.checkNotNull(pattern);
        this.kind = (PatternKind) Preconditions.checkNotNull(kind);
    }

    public String getPattern() {
        return pattern;
    }

    public PatternKind getKind() {
        return kind;
    }

    /**
     * Gives the pattern another mode.
     */
    public void applyOption(PatternKind option) {
        this.kind = (PatternKind) Preconditions.checkNotNull(option);
    }
}
