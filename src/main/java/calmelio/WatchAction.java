package calmelio;

/**
 * The actions a watch reports (watch add -a, edit -a): edit, unedit, commit, all of them or none.
 */
public final class WatchAction {
    /**
     * These are the only instances; because the constructor is private, compare by identity. ALL
     * carries all three letters.
     */
    public static final WatchAction ALL = new WatchAction("All", new String[] {"all"}, "EUC");
    public static final WatchAction NONE = new WatchAction("None", new String[] {"none"}, "");
    public static final WatchAction EDIT = new WatchAction("Edit", new String[] {"edit"}, "E");
    public static final WatchAction UNEDIT = new WatchAction("Unedit", new String[] {"unedit"}, "U");
    public static final WatchAction COMMIT = new WatchAction("Commit", new String[] {"commit"}, "C");

    /**
     * The temporary watches of a Notify request: one letter per action, E, U and C.
     */
    public static String quote(WatchAction action) {
        // A null action gives an empty string, the same as NONE: no temporary watches.
        return action == null ? "" : action.letters;
    }

    private final String label;
    private final String[] arguments;
    private final String letters;

    private WatchAction(String label, String[] arguments, String letters) {
        this.label = label;
        this.arguments = arguments;
        this.letters = letters;
    }

    /**
     * The values of the -a options.
     */
    public String[] get() {
        // Returns a copy, so callers cannot change the arguments of the shared constants.
        return arguments.clone();
    }

    @Override
    public String toString() {
        return label;
    }
}
