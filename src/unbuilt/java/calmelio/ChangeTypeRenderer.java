package calmelio;

import javax.swing.Icon;

/**
 * Describes a comparison by the text and icon given for its change type.
 */
public final class ChangeTypeRenderer implements NodeDescriber {

    private final String addedText;
    private final String modifiedText;
    private final String deletedText;
    private final String conflictText;
    private final String description;
    private final Icon addedIcon;
    private final Icon modifiedIcon;
    private final Icon deletedIcon;
    private final Icon conflictIcon;

    public ChangeTypeRenderer(final String addedText, final String modifiedText, final String deletedText, final String conflictText, final String description,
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

    @Override
    public boolean isApplicable(final FileComparison comparison) {
        return comparison.getResult() == ChangeType.ADDED;
    }

    @Override
    public String getName() {
        return description;
    }

    @Override
    public String getText(final FileComparison comparison) {
        final ChangeType type = comparison.getResult();
        if (type == ChangeType.ADDED) {
            return addedText;
        } else if (type == ChangeType.MODIFIED) {
            return modifiedText;
        } else if (type == ChangeType.DELETED) {
            return deletedText;
        } else if (type == ChangeType.CONFLICT) {
            return conflictText;
        } else {
            throw new UnknownTokenException("Invalid change type " + type);
        }
    }

    @Override
    public Icon getIcon(final FileComparison comparison) {
        final ChangeType type = comparison.getResult();
        if (type == ChangeType.ADDED) {
            return addedIcon;
        } else if (type == ChangeType.MODIFIED) {
            return modifiedIcon;
        } else if (type == ChangeType.DELETED) {
            return deletedIcon;
        } else if (type == ChangeType.CONFLICT) {
            return conflictIcon;
        } else {
            throw new UnknownTokenException("Invalid change type " + type);
        }
    }

    @Override
    public int compareNodes(final FileComparison comparison, final FileComparison other) {
        final ChangeType type = comparison.getResult();
        final ChangeType otherType = other.getResult();
        return ReverseOrderComparator.INSTANCE.compare(type, otherType);
    }

}
