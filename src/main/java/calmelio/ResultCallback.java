package calmelio;

/**
 * Called when a job over a set of entries has completed.
 */
public interface ResultCallback
{
  /**
   * Receives the job that has just completed, with the entries it ran over.
   */
  void onCompleted(boolean isIgnoreInfoMessages, EntrySource source, DoubleHandler selection, Job job);
}
