/*
 * Tree renderer that labels nodes by their DescribedItem label and picks an icon from each node's
 * change type.
 */
package calmelio;

import javax.swing.Icon;

final class StateIconRenderer extends NameComparator5
{
    public StateIconRenderer() {
        // Each node is cast to DescribedItem, so other node types fail with ClassCastException.
        super(node -> ((DescribedItem) node).getLabel());
    }

    protected Icon iconFor(final NamedKeyNode namedKeyNode) {
        // Unchanged, added and removed each have their own icon; any other value falls through to
        // the default.
        final ChangeType5 finalState = namedKeyNode.getKey();
        if (finalState == ChangeType5.UNCHANGED) {
            return IconSet.unchangedIcon;
        }
        if (finalState == ChangeType5.ADDED) {
            return IconSet.addedIcon;
        }
        if (finalState == ChangeType5.REMOVED) {
            return IconSet.removedIcon;
        }
        return IconSet.defaultStateIcon;
    }

    @Override
    protected Icon getIconFor(final Object o) {
        return this.iconFor((NamedKeyNode)o);
    }
}
