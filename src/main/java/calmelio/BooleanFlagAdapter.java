/*
 * Exposes the cancelled flag of an async operation's monitor through Resettable2; execute does
 * nothing.
 */
package calmelio;

public final class BooleanFlagAdapter implements Resettable2 {

  private final AsyncOperation target;

  public BooleanFlagAdapter(AsyncOperation holder) {
    // A null holder is rejected here, so the flag calls below need no check.
    Preconditions.checkNotNull(holder);
    this.target = holder;
  }

  public boolean isCancelled() {
    return target.monitor.isCancelled();
  }

  public void setCancelled(boolean b) {
    target.monitor.setCancelled(b);
  }

  public void execute() {
  }

  
}
