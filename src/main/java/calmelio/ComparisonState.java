package calmelio;

/**
 * Where the comparison of one file stands.
 */
public final class ComparisonState extends QQ {
    /** The file takes no part in the comparison. */
    public static final ComparisonState INACTIVE = new ComparisonState("Inactive");
    /** The comparison has not finished yet. */
    public static final ComparisonState NOT_READY = new ComparisonState("Not ready");
    public static final ComparisonState UNCHANGED = new ComparisonState("Unchanged");
    public static final ComparisonState CHANGED = new ComparisonState("Changed");

    private ComparisonState(String name) {
        super(name);
    }
}
