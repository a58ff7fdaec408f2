/*
 * A context action enabled only for a paired file entry with exactly two revisions whose callback
 * input passes a strict ConditionFilter. When run, it sorts the two revisions with RevisionOrder
 * and looks up the external comparator configured for each revision's file path. It compares the
 * files through FileComparer only if both lookups succeed and return the same settings object. A
 * missing comparator, or two different ones, stops the action with a warning dialog that points to
 * the preferences.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Compares the two selected revisions of a file.
 */
public final class TwoRevisionMerge extends ContextAction {
    private final ConditionFilter validator = new ConditionFilter();

    public TwoRevisionMerge() {
        // Strict mode is set once, before any isEnabledFor call uses the validator.
        validator.setStrict();
    }

    @Override
    protected boolean isEnabledFor(TreeTableSelection context, FileEntry n) {
        if (n == null) {
            return false;
        }

        if (!n.isPaired() || n.getRevisions().size() != 2) {
            return false;
        }

        return validator.accepts(n.getCallbackInput());
    }

    @Override
    protected void performFor(TreeTableSelection context, FileEntry n) {
        final Controller ctx = context.getContext();
        final List<Entry> revs = new ArrayList<Entry>(n.getRevisions());
        // Sorting decides which revision is passed first and which second, whatever order the
        // collection holds them in.
        Collections.sort(revs, new RevisionOrder(this));
        // performFor relies on the same two-revision rule that isEnabledFor checks.
        Preconditions.checkTrue(revs.size() == 2);
        final Entry rev1 = revs.get(0);
        final Entry rev2 = revs.get(1);
        final FileComparators reg = ctx.getApplicationContext().getSettings().getActionSettings().getCompareSettings();
        final ExternalCompareSettings cmp1 = reg.findComparator(rev1.getFile().getPath());
        if (cmp1 == null) {
            DialogHelper.showWarningDialog(DiffMessages.getTitle(), 
                    DiffMessages.getNoComparatorMessage(rev1), DiffMessages.getPreferencesHint(), 
                    ctx.getParentWindow());
            return;
        }
        final ExternalCompareSettings cmp2 = reg.findComparator(rev2.getFile().getPath());
        if (cmp2 == null) {
            DialogHelper.showWarningDialog(DiffMessages.getTitle(), 
                    DiffMessages.getNoComparatorMessage(rev2), DiffMessages.getPreferencesHint(), 
                    ctx.getParentWindow());
            return;
        }

        // This is an identity test, so two distinct settings objects count as a conflict even if
        // they look equal.
        if (cmp1 != cmp2) {
            DialogHelper.showWarningDialog(DiffMessages.getTitle(), 
                    DiffMessages.getConflictMessage(), DiffMessages.getPreferencesHint(), 
                    ctx.getParentWindow());
            return;
        }

        // One callback and one repository model are shared by both file infos.
        final FileCallback callback = ParentDirectoryListener.create(ctx);
        final ModelProvider3 models = ctx.getViewContext().getRepository();
        FileComparer.compareFilesFromSettings(new LocalFileInfo(rev1, context, callback, models), 
                new LocalFileInfo(rev2, context, callback, models), cmp1, ctx);
    }
}
