/*
 * A task that, when run, passes its stored source and reverse flag, together with the progress
 * handler and job it is given, to one result callback; create() rejects a null source or handler
 * first.
 */
package calmelio;

public final class DelegatingStepAction implements Task {
  private final EntrySource source;
  private final ResultCallback handler;
  private final boolean reverse;

  /**
   * Creates DelegatingStepAction
   */
  public static Task create(EntrySource source, ResultCallback handler, boolean reverse) {
    Preconditions.checkNotNull(source);
    Preconditions.checkNotNull(handler);
    
    return new DelegatingStepAction(source, handler, reverse);
  }
  
  /**
   * Creates DelegatingStepAction
   */
  private DelegatingStepAction(EntrySource source, ResultCallback handler, boolean reverse) {
    this.source = source;
    this.handler = handler;
    this.reverse = reverse;
  }
  
  /**
   * Passes this step's source to the handler.
   */
  @Override
  public void run2(DoubleHandler parent, Job job) {
    handler.onCompleted(reverse, source, parent, job);
  }
}
