/*
 * Builds the diff of the first and second documents, each against the third. It snapshots line
 * data under locks on all three document roots. Dirty-line ranges are merged into the block lists,
 * and optional merge sides are added when an extra filter exists. Results go to the view twice:
 * first the blocks, then the blocks together with inner-line matches. The same task object is
 * handed to every builder, so cancel can stop the work between stages.
 */
package calmelio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RevisionDiffTask2 implements CheckedRunnable, CancellableAction {
    private final StatusPanelModel source;
    private final SelectionListener3 syncer;
    private final ResultCallbacks view;
    private final RevisionLister options;
    private final boolean ignoreBlanks;
    private final boolean showAll;
    /**
     * Set by cancel; checked whenever run is called by the collaborators that receive this task.
     */
    private boolean cancelled;

    public RevisionDiffTask2(final StatusPanelModel source, final SelectionListener3 syncer, final ResultCallbacks view, final RevisionLister options, final boolean ignoreBlanks,
                             final boolean showAll) {
        this.source = source;
        this.syncer = syncer;
        this.view = view;
        this.options = options;
        this.ignoreBlanks = ignoreBlanks;
        this.showAll = showAll;
    }

    @Override
    public void run4() throws ProcessingException {
        final DiffInput left;
        final DiffInput right;
        final DiffModel leftMerge;
        final DiffModel rightMerge;
        // Holds all three root monitors, taken in the order first, second, third, while line lists
        // are read and inputs are built. This way the three documents are seen in one consistent
        // state.
        synchronized (source.getFirstModel().getRoot()) {
        	synchronized (source.getSecondModel().getRoot()) {
            	synchronized (source.getThirdModel().getRoot()) {
            		// Takes a new observer id, which is passed as the flags of both merge sides so
            		// they share it.
            		int flags = source.getObservers().getNextId();
            		
            		// The syncer receives the third document's line list before the diffs are
            		// built, and gets onDone only after all three locks are released.
            		syncer.onResults(source.getThirdModel().getRoot().getLineList());
            		left = buildDiff(source.getFirstModel(), source.getThirdModel());
            		right = buildDiff(source.getSecondModel(), source.getThirdModel());
            		
            		// Merge sides exist only when there is an extra filter. Otherwise both stay
            		// null, and null merge block lists are passed on.
            		leftMerge = source.getExtraFilter() != null
            			? buildMergeSide(source.getExtraFilter(), source.getFirstModel(), flags)
            			: null;
            		rightMerge = source.getExtraFilter() != null
            			? buildMergeSide(source.getExtraFilter(), source.getSecondModel(), flags)
            			: null;
        		}
        	}
        }
        
        syncer.onDone();
        
        final Set leftHighlightSet = new HashSet();
        // Each side gets its own highlight set, which mergeRanges fills with the merged ranges and
        // which is later passed to that side's InnerLineComparer.
        final List leftBlocks = mergeRanges((new DiffBuilder(left, ignoreBlanks, showAll, this)).getBlocks(), left, leftHighlightSet);
        
        final Set rightHighlightSet = new HashSet();
        final List rightBlocks = mergeRanges((new DiffBuilder(right, ignoreBlanks, showAll, this)).getBlocks(), right, rightHighlightSet);
        
        // Merge block lists stay null when no merge side was built, and the view receives those
        // nulls.
        final List leftMergeBlocks = leftMerge != null ? (new DiffBuilder(leftMerge, ignoreBlanks, showAll, this)).getBlocks() : null;
        final List rightMergeBlocks = rightMerge != null ? (new DiffBuilder(rightMerge, ignoreBlanks, showAll, this)).getBlocks() : null;
        
        // The view gets the block lists before the slower inner-line matching runs, and then gets
        // them again with matches through onMappedResults.
        view.onResults(leftBlocks, rightBlocks, leftMergeBlocks, rightMergeBlocks, this);
        
        final IgnoreRules manager = options.getProvider();
        // The same ignore rules from the lister are used for both sides.
        final List leftEntries = (new InnerLineComparer(left, leftBlocks, leftHighlightSet, manager, this)).compareLines();
        final Map leftMatches = MergeTask.computeMatches(leftEntries, left.getTextA(), left.getTextB(), options, this);
        
        final Map rightMatches =
            		MergeTask.computeMatches((new InnerLineComparer(right, rightBlocks, rightHighlightSet, manager, this)).compareLines(), 
            				right.getTextA(), right.getTextB(), options, this);
        // Both match maps are complete before this single call, so the view never receives a
        // result for only one side.
        view.onMappedResults(leftBlocks, rightBlocks, leftMergeBlocks, rightMergeBlocks, leftMatches, rightMatches, this);
    }

    /**
     * Cancellation check: throws CancelledException once cancel has been called, and does nothing
     * otherwise.
     */
    @Override
    public void run() throws CancelledException {
        if (cancelled)
            throw new CancelledException();
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Pairs each document's entries with their line indexes. ignoreBlanks is passed into the input
     * as well as to the builders.
     */
    private DiffInput buildDiff(final Document2 first, final Document2 second) {
        final EntryList leftEntries = new EntryList(first);
        final EntryList rightEntries = new EntryList(second);
        final int[] leftLines = lineNumbers(leftEntries);
        final int[] rightLines = lineNumbers(rightEntries);
        return new DiffInput(leftLines, rightLines, leftEntries, rightEntries, ignoreBlanks);
    }

    /**
     * Combines the document's line indexes with the positions of the handler entries, tagged with
     * the shared flags.
     */
    private DiffModel buildMergeSide(final HandlerRegistry2 handlers, final Document2 document, final int flags) {
        final List entries = handlers.getEntries();
        final EntryList entryList = new EntryList(document);
        final int[] lines = lineNumbers(entryList);
        final int[] revisions = revisionNumbers(entries);
        return new DiffModel(lines, revisions, entryList, entries, flags);
    }

    /**
     * Every entry must be a DirtyNode with a non-negative index, or the precondition check fails.
     */
    private static int[] lineNumbers(final EntryList entries) {
        final int[] lines = new int[entries.size()];
        for (int i = 0; i < entries.size(); ++i) {
            final int index = ((DirtyNode) entries.get(i)).getIndex();
            Preconditions.checkTrue(index >= 0);
            lines[i] = index;
        }
        return lines;
    }

    /**
     * Every element must be a TextLine with a non-negative position.
     */
    private static int[] revisionNumbers(final List lines) {
        final int[] revisions = new int[lines.size()];
        for (int i = 0; i < lines.size(); ++i) {
            final int position = ((TextLine) lines.get(i)).getPosition();
            Preconditions.checkTrue(position >= 0);
            revisions[i] = position;
        }
        return revisions;
    }

    // Combines the blocks reaching into each run of dirty lines of the second text into one range and records it in set.
    private static List mergeRanges(final List list, final DiffInput diff, final Set set) {
        // An empty block list is returned as the same object, not as a copy.
        if (list.isEmpty())
            return list;
        int listIndex = 0;
        int seqIndex = 0;
        final List merged = new ArrayList();
        while (true) {
            // Stays -1 when no dirty line is left in the second text.
            int changeStart = -1;
            while (seqIndex < diff.getHeight()) {
                if (((DirtyNode) diff.getTextB().get(seqIndex)).isDirty()) {
                    changeStart = seqIndex;
                    break;
                }
                ++seqIndex;
            }
            // Copies every block that ends before the dirty run starts, or every remaining block
            // when no dirty line is left.
            while (listIndex < list.size() && (changeStart == -1 || ((RowColRange) list.get(listIndex)).getBottom() < changeStart))
                merged.add(list.get(listIndex++));
            // Stops when there is no dirty run left or no block left to merge with it. The blocks
            // already copied form the result.
            if (changeStart == -1 || listIndex == list.size())
                break;
            int changeEnd = changeStart;
            // Extends the run over consecutive dirty lines. seqIndex ends on the first clean line,
            // which is where the next search starts.
            while (seqIndex < diff.getHeight() && ((DirtyNode) diff.getTextB().get(seqIndex)).isDirty())
                changeEnd = seqIndex++;

            final int firstIndex = listIndex;
            final RowColRange first = (RowColRange) list.get(firstIndex);
            final int left = first.getLeft();
            final int top = first.getTop();

            // Takes in every block that starts on or before the last dirty line of the run.
            while (listIndex < list.size() && ((RowColRange) list.get(listIndex)).getTop() <= changeEnd)
                ++listIndex;

            // When no block starts inside the run, the first block after it is still replaced
            // alone, with its own bounds.
            final int lastIndex = listIndex > firstIndex ? listIndex - 1 : listIndex;
            final RowColRange last = (RowColRange) list.get(lastIndex);
            final int right = last.getRight();
            final int bottom = last.getBottom();

            // The merged range uses the left and top of the first block and the right and bottom
            // of the last block.
            final RowColRange mergedRange = new RowColRange(left, right, top, bottom, false);
            merged.add(mergedRange);
            set.add(mergedRange);

            // Continues after the last block that was merged, so no block is copied twice.
            listIndex = lastIndex + 1;
        }
        return merged;
    }
}
