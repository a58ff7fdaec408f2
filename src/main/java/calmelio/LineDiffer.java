/*
 * Diffs two revisions by looking both up through the second NameLookup2, matching their item
 * sequences, optimizing the matched ranges and translating item ranges into line ranges. The first
 * lookup only backs the comparator returned by getProvider.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Calculate the differences between two file versions line by line. Uses the
 * {@link LineDiffAlgorithm} algorithm.
 *
 */
public final class LineDiffer implements RevisionLister
{
  private final NameLookup2 fromSource;
  private final NameLookup2 toSource;

  public LineDiffer(NameLookup2 from, NameLookup2 to)
  {
    this.fromSource = from;
    this.toSource = to;
  }

  @Override
  public IgnoreRules getProvider()
  {
    return new EditDistanceComparator(fromSource);
  }

  @Override
  public List listRevisions(String rev1, String rev2, CancellableAction rn) throws ProcessingException
  {
    if (rev1.equals(rev2))
    {
      // Identical revision names short-circuit to an empty result without any lookup.
      return Collections.emptyList();
    }
    NamesAndIndices from = toSource.lookup(rev1);
    NamesAndIndices to = toSource.lookup(rev2);
    TwoSidedDiffModel model = new TwoSidedDiffModel();
    model.setLines(from.getNames(), to.getNames(), rn);

    SequenceMatcher differ = new SequenceMatcher(model, new PassThroughMapping(model), Integer.MAX_VALUE);
    List<RangePair> result = differ.match();
    new RevisionDiffMerger(model, model).optimize(result);

    List<RangePair> realResult = new ArrayList<RangePair>(result.size());
    for (RangePair damage : result)
    {
      int startLine1 = from.getIndices()[damage.getStart1()];
      int endLine1 = from.getIndices()[damage.getEnd1() + 1] - 1;
      int startLine2 = to.getIndices()[damage.getStart2()];
      int endLine2 = to.getIndices()[damage.getEnd2() + 1] - 1;
      realResult.add(new RangePair(startLine1, endLine1, startLine2, endLine2));
    }

    return realResult;
  }
}
