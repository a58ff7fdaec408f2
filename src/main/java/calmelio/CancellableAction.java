/*
 * Work that signals a cancel by throwing CancelledException; TwoSidedDiffModel runs one before
 * each line comparison.
 */
package calmelio;

public abstract interface CancellableAction
{
  public abstract void run()
    throws CancelledException;
}
