/*
 * Computes the differences between two texts with a cancellation hook, and supplies IgnoreRules.
 */
package calmelio;

import java.util.List;

public abstract interface RevisionLister
{
  public abstract List listRevisions(String leftText, String rightText, CancellableAction action)
    throws ProcessingException;
  
  public abstract IgnoreRules getProvider();
}
