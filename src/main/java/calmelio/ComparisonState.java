package calmelio;

/**
 * Where the comparison of one file stands.
 */
public final class ComparisonState extends QQ {
    /** The file has no right side (the change report's "Removed"). */
    public static final ComparisonState INACTIVE = new ComparisonState("Inactive");
    /** The file has no left side (the change report's "Added"). */
    public static final ComparisonState NOT_READY = new ComparisonState("Not ready");
    /**
     * These four are the only instances; the private constructor lets states be compared with ==.
     */
    public static final ComparisonState UNCHANGED = new ComparisonState("Unchanged");
    public static final ComparisonState CHANGED = new ComparisonState("Changed");

    private ComparisonState(String name) {
        super(name);
    }
}
