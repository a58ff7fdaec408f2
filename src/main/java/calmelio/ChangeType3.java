/*
 * Defines three fixed change kinds, added, removed and modified, as constants. Because the
 * constructor is private, no other instances can exist, so identity comparison works, and toString
 * returns the label.
 */
package calmelio;

/**
 * Describes the kind of change.
 */
public final class ChangeType3 {
    /** added */
    public static final ChangeType3 ADDED = new ChangeType3("added");
    /** removed */
    public static final ChangeType3 REMOVED = new ChangeType3("removed");
    /** modified */
    public static final ChangeType3 MODIFIED = new ChangeType3("modified");
    
    private final String label;
    
    private ChangeType3(String t) {
        this.label = t;
    }
    
    @Override
    public String toString() {
        return this.label;
    }
}
