/*
 * Turns a set of tree items into a commit panel that shows their paths and loads the owner's
 * change set.
 */
package calmelio;

import java.util.Set;

final class SetQueryFactory implements SetConverter
{
    final TagSource owner;

    SetQueryFactory(final TagSource owner) {
        this.owner = owner;
    }

    @Override
    public ViewComponent convert(final Set set) {
        // Path conversion happens once; the panel's supplier filters by this fixed set.
        final Set pathSet = TreeUtil.toPathSet(set);
        final CommitPanel3 commitPanel3 = new CommitPanel3(CommitTexts.logMessageLabel(), new FilteredSetSupplier(this, pathSet));
        commitPanel3.loadChangeSet(this.owner);
        return commitPanel3;
    }
}
