/*
 * Builds a diff between the two sides of a DualSideController and reports it to a ResultSink in
 * two stages: first the diff blocks, then the in-line patches together with a map from paired
 * elements to revision lists. run4 copies both sides' entries and line indexes while holding both
 * roots' locks, then does the comparing outside the locks. The task passes itself with each
 * report. Its test says whether both sides' modification counts still equal those captured in the
 * constructor.
 */
package calmelio;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MergeTask implements CheckedRunnable, Condition
{
	/**
	 * Only symmetric patches contribute. Each maps every aligned left and right element to the
	 * revisions listed for their two texts. An element that appears in several patches keeps the
	 * list from the last one.
	 */
	public static Map computeMatches(final List patches, final EntryList left, final EntryList right, final RevisionLister revisionLister, final CancellableAction cancellation)
		throws ProcessingException
	{
		final Map result = new HashMap();
		for (final Iterator iterator = patches.iterator(); iterator.hasNext(); )
		{
			final RowColRange patch = (RowColRange) iterator.next();
			if (!patch.isSymmetric())
			{
				continue;
			}

			// Inclusive bounds become counts: a left of 4 and a right of 6 give a width of 3.
			fillMap(result, left, right, patch.getLeft(), patch.getTop(), patch.getRight() - patch.getLeft() + 1, patch.getBottom() - patch.getTop() + 1, revisionLister, cancellation);
		}
		return result;
	}

	private final ResultSink listener;
	private final DualSideController comparison;
	private final RevisionLister revisionLister;
	private final boolean ignoreWhitespace;
	private final boolean ignoreCaseDifferences;
	private final long leftTimestamp;
	private final long rightTimestamp;
	private final CancellableAction cancellation;

	public MergeTask(final ResultSink listener, final DualSideController comparison, final boolean ignoreWhitespace, final boolean ignoreCaseDifferences, final RevisionLister revisionLister, final CancellableAction cancellation)
	{
		this.listener = listener;
		this.comparison = comparison;
		this.ignoreWhitespace = ignoreWhitespace;
		this.ignoreCaseDifferences = ignoreCaseDifferences;
		this.revisionLister = revisionLister;
		this.cancellation = Preconditions.checkNotNull(cancellation);

		leftTimestamp = comparison.getLeftSide().getModificationCount();
		rightTimestamp = comparison.getRightSide().getModificationCount();
	}

	@Override
	public void run4() throws ProcessingException
	{
		final ChangeTableSpec tableSpec;
		// The left root is locked before the right, so the entry lists and line numbers come from
		// one consistent state of both sides. Any other code that takes both locks has to keep the
		// same order.
		synchronized (comparison.getLeftSide().getRoot())
		{
			synchronized (comparison.getRightSide().getRoot())
			{
				final EntryList columnLabels = new EntryList(comparison.getLeftSide());
				final EntryList rowLabels = new EntryList(comparison.getRightSide());
				final int size = comparison.getListeners().getNextId();
				final int[] columnState = lineNumbers(columnLabels);
				final int[] rowState = lineNumbers(rowLabels);
				tableSpec = new ChangeTableSpec(size, columnState, rowState, columnLabels, rowLabels);
			}
		}

		final DiffBuilder builder = new DiffBuilder(tableSpec, ignoreWhitespace, ignoreCaseDifferences, cancellation);
		final List diffBlocks = builder.getBlocks();
		listener.process(diffBlocks, this);

		final IgnoreRules ignoreRules = revisionLister.getProvider();
		final List patches = new InnerLineComparer(tableSpec, diffBlocks, new HashSet(), ignoreRules, cancellation).compareLines();
		listener.processWithMap(patches, computeMatches(patches, tableSpec.getColumnLabels(), tableSpec.getRowLabels(), revisionLister, cancellation), this);
	}

	@Override
	public boolean test()
	{
		// True only when both counts equal the ones captured at construction.
		return comparison.getLeftSide().getModificationCount() == leftTimestamp &&
			comparison.getRightSide().getModificationCount() == rightTimestamp;
	}

	public DualSideController getComparison()
	{
		return comparison;
	}

	private static void fillMap(final Map map, final EntryList columnLabels, final EntryList rowLabels, final int column, final int row, final int width, final int height, final RevisionLister revisionLister, final CancellableAction cancellation)
		throws ProcessingException
	{
		// Symmetric patches must be square; a mismatch fails before any revisions are listed.
		Preconditions.checkTrue(width == height);
		for (int relativeRow = 0; relativeRow < width; ++relativeRow)
		{
			final DocumentElement upper = columnLabels.get(column + relativeRow);
			final DocumentElement lower = rowLabels.get(row + relativeRow);
			final List revisions = revisionLister.listRevisions(upper.getText(), lower.getText(), cancellation);
			// Both elements map to one shared list instance.
			map.put(upper, revisions);
			map.put(lower, revisions);
		}
	}

	/**
	 * Synchronized on the class, so calls from all MergeTask instances run one at a time. Each
	 * label must be a TypedFileNode with a non-negative index, or the cast or the check fails.
	 */
	private static synchronized int[] lineNumbers(final EntryList labels)
	{
		final int[] result = new int[labels.size()];
		for (int index = 0; index < result.length; ++index)
		{
			final TypedFileNode label = (TypedFileNode) labels.get(index);
			final int lineNumber = label.getIndex();
			Preconditions.checkTrue(lineNumber >= 0);
			result[index] = lineNumber;
		}
		return result;
	}
}
