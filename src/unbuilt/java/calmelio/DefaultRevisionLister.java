package calmelio;

import java.util.List;

public final class DefaultRevisionLister
  implements RevisionLister
{
  @Override
  public ComparisonProvider getProvider()
  {
    return new DefaultComparisonProvider();
  }
  
  @Override
  public List listRevisions(String leftText, String rightText, CancellableAction action)
    throws DiffException
  {
    TextSequencePair sequence = new TextSequencePair();
    // The action is passed so a long comparison can be cancelled.
    sequence.setSequences(leftText, rightText, action);
    SequenceDiff diff = new SequenceDiff(sequence, new SequenceHasher(sequence));
    List result = diff.computeDifferences();
    
    // The same sequence serves both sides of the merger; optimize rewrites the result list in
    // place before it is returned.
    RevisionDiffMerger merger = new RevisionDiffMerger(sequence, sequence);
    merger.optimize(result);
    return result;
  }
}
