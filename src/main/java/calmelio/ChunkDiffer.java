/*
 * Diffs a pair of line ranges line by line when they are small enough. accepts admits a range only
 * if its two line counts multiply to at most 50. getChildren matches the lines with a
 * SequenceMatcher and turns the matched ranges into an ordered list of RowColRange blocks that
 * covers both sides completely.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

final class ChunkDiffer implements ChildProvider {
	private final IgnoreRules sourceLines;
	private final CancellableAction lineMatcher;

	public ChunkDiffer(IgnoreRules sourceLines, CancellableAction lineMatcher) {
		this.sourceLines = sourceLines;
		this.lineMatcher = lineMatcher;
	}

	@Override
	public boolean accepts(LineRange3 range) {
		// For example, 7×7=49 lines are accepted, while 10×6=60 are refused.
		return range.getCount() * range.getOtherCount() <= 50;
	}

	@Override
	public List getChildren(LineRange3 range) throws ProcessingException {
		LineMatcher matcher = new LineMatcher(range, this.sourceLines, this.lineMatcher);
		PassThroughMapping mapping = new PassThroughMapping(matcher);
		List ranges = new SequenceMatcher(matcher, mapping, Integer.MAX_VALUE).match();
		return toDiffBlocks(ranges, range.getCount(), range.getOtherCount());
	}

	// Turns the changed ranges into blocks; the gaps between them pair matching lines one to one.
	private static List toDiffBlocks(List ranges, int localLines, int remoteLines) {
		List list = new ArrayList(ranges.size());
		int lastEnd1 = 0;
		int lastEnd2 = 0;
		for (RangePair pair : (List<RangePair>) ranges) {
		int start1 = pair.getStart1();
		int start2 = pair.getStart2();
		int end1 = pair.getEnd1();
		int end2 = pair.getEnd2();
		// A gap before a range must be non-empty on both sides at once; it becomes a block flagged
		// true spanning lastEnd..start-1. For example, one pair (2,3,2,4) with 6 and 7 lines
		// yields [0-1,0-1 true], [2-3,2-4 false], [4-5,5-6 true].
		if ((start1 > lastEnd1) || (start2 > lastEnd2)) {
			Preconditions.checkTrue((start1 > lastEnd1) && (start2 > lastEnd2));
			list.add(new RowColRange(lastEnd1, start1 - 1, lastEnd2, start2 - 1, true));
		}

		list.add(new RowColRange(start1, end1, start2, end2, false));
		// Ends are inclusive, so the next gap starts one past them.
		lastEnd1 = end1 + 1;
		lastEnd2 = end2 + 1;
		}

		// Whatever is left after the last range up to each side's final line becomes a closing
		// true block.
		if ((lastEnd1 < localLines) || (lastEnd2 < remoteLines)) {
			Preconditions.checkTrue((lastEnd1 < localLines) && (lastEnd2 < remoteLines));
			list.add(new RowColRange(lastEnd1, localLines - 1, lastEnd2, remoteLines - 1, true));
		}

		return list;
	}
}
