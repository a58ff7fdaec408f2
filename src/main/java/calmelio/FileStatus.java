/*
 * A fixed set of fifteen display statuses. Each has a label returned by toString and an order
 * number passed to IconPair, from 0 for NORMAL to 14 for UNVERSIONABLE. Every status shares one
 * IconCache built from the directories icon with the arguments 16, 16 and 0.
 */
package calmelio;

/**
 * The display status of a file.
 */
public final class FileStatus extends IconPair {
    /**
     * ICON must stay declared above the constants. Static fields initialize in text order, so a
     * constant created before it would pass null to IconPair.
     */
    private static final IconCache ICON = new IconCache(IconCache2.getInstance()
            .getDirectoriesIcon(), 16, 16, 0);
    
    public static final FileStatus NORMAL = new FileStatus("normal", 0);
    public static final FileStatus IGNORED = new FileStatus("ignored", 1);
    public static final FileStatus CORRUPTED = new FileStatus("corrupted", 2);
    public static final FileStatus MISSING = new FileStatus("missing", 3);
    public static final FileStatus NON_CVS = new FileStatus("non-cvs", 4);
    public static final FileStatus INHERITED_MODIFIED 
    = new FileStatus("inherited modified", 5);
    public static final FileStatus MODIFIED = new FileStatus("modified", 6);
    public static final FileStatus ROOT_NORMAL = new FileStatus("root normal", 7);
    public static final FileStatus ROOT_INHERITED_MODIFIED 
    = new FileStatus("root inherited modified", 8);
    public static final FileStatus ROOT_MODIFIED = new FileStatus("root modified", 9);
    public static final FileStatus MODULE_NORMAL = new FileStatus("module normal", 10);
    public static final FileStatus MODULE_INHERITED_MODIFIED 
    = new FileStatus("module inherited modified", 11);
    public static final FileStatus MODULE_MODIFIED = new FileStatus("module modified", 12);
    public static final FileStatus REMOTE_ONLY = new FileStatus("remote-only", 13);
    public static final FileStatus UNVERSIONABLE = new FileStatus("unversionable", 14);
    
    private final String label;
    
    /**
     * The order is given explicitly, so moving a declaration does not change a status's number.
     */
    private FileStatus(String l, int order) {
        super(order, ICON);
        label = l;
    }
    
    @Override
    public String toString() {
        return label;
    }
}
