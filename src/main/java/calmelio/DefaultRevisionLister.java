/*
 * Compares two texts by building a sequence pair with the cancel action, matching it, then merging
 * the matches; getProvider returns a new SimilarityChecker on every call.
 */
package calmelio;

import java.util.List;

public final class DefaultRevisionLister
  implements RevisionLister
{
  @Override
  public IgnoreRules getProvider()
  {
    return new SimilarityChecker();
  }
  
  @Override
  public List listRevisions(String leftText, String rightText, CancellableAction action)
    throws ProcessingException
  {
    TextSequencePair sequence = new TextSequencePair();
    sequence.setSequences(leftText, rightText, action);
    SequenceMatcher diff = new SequenceMatcher(sequence, new PassThroughMapping(sequence), Integer.MAX_VALUE);
    List result = diff.match();
    
    RevisionDiffMerger merger = new RevisionDiffMerger(sequence, sequence);
    // optimize works on the list from match in place, and that same list is what the method
    // returns.
    merger.optimize(result);
    return result;
  }
}
