/*
 * Defines twelve shared entry statuses as constants, each an instance of a different subclass that
 * implements accept for a FlagListener. Each status carries a label, a StatusLevel, an icon and a
 * tree-visibility flag. It also gets an ordinal from a static counter when it is constructed. Both
 * compareOrdinal and compareTo order statuses by that ordinal, so the declaration order of the
 * constants below is their sort order.
 */
package calmelio;

import javax.swing.Icon;

/**
 * Status of one Entry.
 */
public abstract class ChangeType4 implements Comparable, Labeled {

    /**
     * CONFLICT is built first, so it takes ordinal 0 and sorts before every other status. It is
     * the only constant here with StatusLevel.ERROR.
     */
    public static final ChangeType4 CONFLICT
        = new ActionItemA(
            "Conflict",
            StatusLevel.ERROR,
            IconSet.conflictIcon,
            true);

    /**
     * MISSING_ADDED is the only INFO status that passes false for visibleInTree.
     */
    public static final ChangeType4 MISSING_ADDED
        = new ComparableState(
            "Missing Added",
            StatusLevel.INFO,
            IconSet.missingAddedIcon,
            false);

    public static final ChangeType4 MISSING
        = new GroupSortAction(
            "Missing",
            StatusLevel.INFO,
            IconSet.missingIcon,
            true);

    public static final ChangeType4 NON_CVS
        = new ActionItemB(
            "Non-CVS",
            StatusLevel.INFO,
            IconSet.nonCvsIcon,
            true);

    public static final ChangeType4 SOLVED_CONFLICT
        = new DiffAction2(
            "Solved Conflict",
            StatusLevel.INFO,
            IconSet.solvedConflictIcon,
            true);

    public static final ChangeType4 MODIFIED
        = new CommitListAction(
            "Modified",
            StatusLevel.INFO,
            IconSet.modifiedIcon,
            true);

    public static final ChangeType4 REMOVED
        = new StatusAction(
            "Removed",
            StatusLevel.INFO,
            IconSet.removedIcon,
            true);

    /**
     * Status of a new file in the working set, waiting to be {@code commit}ted.
     */
    public static final ChangeType4 ADDED
        = new ExpandAction(
            "Added",
            StatusLevel.INFO,
            IconSet.addedIcon,
            true);

    /**
     * From UNCHANGED to the end, each status uses StatusLevel.DEFAULT and is hidden in the tree.
     */
    public static final ChangeType4 UNCHANGED
        = new LogAction(
            "Unchanged",
            StatusLevel.DEFAULT,
            IconSet.unchangedIcon,
            false);

    public static final ChangeType4 REMOTE_ONLY
        = new FirstNodeAction(
            "Remote Only",
            StatusLevel.DEFAULT,
            IconSet.remoteOnlyIcon,
            false);

    public static final ChangeType4 IGNORED
        = new SecondNodeAction(
            "Ignored",
            StatusLevel.DEFAULT,
            IconSet.ignoredIcon,
            false);

    public static final ChangeType4 UNVERSIONABLE
        = new ThirdNodeAction(
            "Unversionable",
            StatusLevel.DEFAULT,
            IconSet.unversionableIcon,
            false);

    /**
     * Each construction takes the next counter value, including one through a subclass made
     * elsewhere, so ordinals are unique and follow construction order. For the constants above,
     * CONFLICT gets 0, MODIFIED 5, ADDED 7 and UNVERSIONABLE 11.
     */
    ChangeType4(
        String label, StatusLevel category, Icon icon,
        boolean visibleInTree)
    {
        this.label = label;
        this.category = category;
        this.visible = visibleInTree;
        this.icon = icon;

        // Compute and increment ordinal number for next new condition.
        ordinal = nextOrdinal;
        nextOrdinal++;
    }

    /**
     * This field must stay without an initializer. Static initializers run in textual order, so an
     * explicit = 0 here would run after the constants were built and reset the counter, and the
     * next status made would repeat an ordinal.
     */
    private static int nextOrdinal;
    private final String label;    
    private final StatusLevel category;
    private final int ordinal;
    private final Icon icon;
    private final boolean visible;

    /**
     * Calls the visitor callback for this condition.
     */
    public abstract void accept(
        FlagListener visitor);

    /**
     * Compares us with another condition by creation order.
     */
    public final int compareOrdinal(ChangeType4 other) {
        // The int ordinals are widened to long for Comparisons.compareLong. For example, MODIFIED
        // against ADDED compares 5 with 7.
        return Comparisons.compareLong(ordinal, other.ordinal);
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final String toString() {
        return label;
    }

    public final Icon getIcon() {
        return icon;
    }

    public final StatusLevel getCategory() {
        return category;
    }

    /**
     * Unlike the other getters this one is not final, so a subclass can replace the flag given to
     * the constructor.
     */
    public boolean isVisibleInTree() {
        return visible;
    }

    @Override
    public int compareTo(Object other)  {
        // The raw Comparable contract is met by a cast. A non-ChangeType4 argument throws
        // ClassCastException, and null throws NullPointerException when its ordinal is read.
        return compareOrdinal((ChangeType4)other);
    }

}
