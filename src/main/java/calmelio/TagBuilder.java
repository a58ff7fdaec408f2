/*
 * A background action that builds a revision tree of tags from the given entries while reporting
 * progress. It then hands the tree to the event dispatch thread in a DispatchTask2, which receives
 * this action and its package-visible tagSpec. Instances come only from create, which requires
 * non-null entries and context; tagSpec is not checked.
 */
package calmelio;

import java.util.Collection;

final class TagBuilder implements Action3 {
    private final Collection entries;
    private final SelectionHandler5 context;
    final ResultListener3 tagSpec;

    public static Action3 create(Collection _entries, SelectionHandler5 _context,
        ResultListener3 _tagSpec) {
        return new TagBuilder(_entries, _context, _tagSpec);
    }

    private TagBuilder(Collection _entries, SelectionHandler5 _context,
        ResultListener3 _tagSpec) {
        Preconditions.checkNotNull(_entries);
        Preconditions.checkNotNull(_context);
        this.entries = _entries;
        this.context = _context;
        this.tagSpec = _tagSpec;
    }

    @Override
    public boolean test(DoubleHandler progress, Job job,
        ExecutionContext c) {
        progress.setMessage(MessageText.appendProgressDots("Building tag structure"));
        RevisionNode2 structure = buildTagStructure(progress);
        // A null tree makes test return false, and nothing is sent to the event thread.
        if (structure == null) {
            return false;
        }
        // Posted without waiting, so test returns true before the tree is used on the event
        // thread.
        EdtUtils.runLaterOnEdt(new DispatchTask2(this, structure));
        return true;
    }

    private RevisionNode2 buildTagStructure(DoubleHandler progress) {
        RevisionHandler3 structureBuilder = new RevisionHandler3();
        // Every entry must be an ItemExecutor, or the cast below throws; the iterator reports
        // progress as entries are consumed.
        ProgressIterator entryIter = new ProgressIterator(this.entries, progress);
        while (entryIter.hasNext()) {
            ((ItemExecutor) entryIter.next()).executeFor(structureBuilder, entryIter,
                context);
        }
        // structureBuilder gathers what every executeFor call contributed; the caller handles a
        // null result.
        return structureBuilder.getTree();
    }
}
