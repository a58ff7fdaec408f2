/*
 * Gives a text, an icon and a sort order to a file comparison based only on its ComparisonState.
 * The constructor's four texts and four icons are matched to states by their position. getText and
 * getIcon use the same four-way branch and throw for any other state. getName returns the single
 * description string.
 */
package calmelio;

import javax.swing.Icon;

/**
 * Describes a comparison by the text and icon given for its state. The four texts and icons are,
 * in order: both sides equal, only the second (remote) side present, only the first (local) side
 * present, both present and different.
 */
public final class BasicStateLegend implements NodeDescriber {

    private final String addedText;
    private final String modifiedText;
    private final String deletedText;
    private final String conflictText;
    /**
     * Returned unchanged by getName; it is not used to build any per-comparison text.
     */
    private final String description;
    private final Icon addedIcon;
    private final Icon modifiedIcon;
    private final Icon deletedIcon;
    private final Icon conflictIcon;

    public BasicStateLegend(final String addedText, final String modifiedText, final String deletedText, final String conflictText, final String description,
            final Icon addedIcon, final Icon modifiedIcon, final Icon deletedIcon, final Icon conflictIcon) {
        this.addedText = addedText;
        this.modifiedText = modifiedText;
        this.deletedText = deletedText;
        this.conflictText = conflictText;
        this.description = description;
        this.addedIcon = addedIcon;
        this.modifiedIcon = modifiedIcon;
        this.deletedIcon = deletedIcon;
        this.conflictIcon = conflictIcon;
    }

    /**
     * Only comparisons whose result is UNCHANGED qualify, even though getText and getIcon also
     * handle three other states.
     */
    @Override
    public boolean isApplicable(final FileComparison comparison) {
        return comparison.getResult() == ComparisonState.UNCHANGED;
    }

    @Override
    public String getName() {
        return description;
    }

    /**
     * Picks the constructor text by position: UNCHANGED gives the first text, NOT_READY the
     * second, INACTIVE the third and CHANGED the fourth. getIcon must keep the same mapping.
     */
    @Override
    public String getText(final FileComparison comparison) {
        final ComparisonState type = comparison.getResult();
        if (type == ComparisonState.UNCHANGED) {
            return addedText;
        } else if (type == ComparisonState.NOT_READY) {
            return modifiedText;
        } else if (type == ComparisonState.INACTIVE) {
            return deletedText;
        } else if (type == ComparisonState.CHANGED) {
            return conflictText;
        } else {
            // Any state other than these four, including a null result, ends here.
            throw new UnknownTokenException("Invalid change type " + type);
        }
    }

    /**
     * Uses the same state-to-position mapping as getText, so the icon and the text shown for a
     * comparison always belong together.
     */
    @Override
    public Icon getIcon(final FileComparison comparison) {
        final ComparisonState type = comparison.getResult();
        if (type == ComparisonState.UNCHANGED) {
            return addedIcon;
        } else if (type == ComparisonState.NOT_READY) {
            return modifiedIcon;
        } else if (type == ComparisonState.INACTIVE) {
            return deletedIcon;
        } else if (type == ComparisonState.CHANGED) {
            return conflictIcon;
        } else {
            throw new UnknownTokenException("Invalid change type " + type);
        }
    }

    /**
     * Orders two comparisons only by their results, using the shared ReverseOrderComparator
     * instance. Texts, icons and the description play no part.
     */
    @Override
    public int compareNodes(final FileComparison comparison, final FileComparison other) {
        final ComparisonState type = comparison.getResult();
        final ComparisonState otherType = other.getResult();
        return ReverseOrderComparator.INSTANCE.compare(type, otherType);
    }

}
