/*
 * Action labelled with the refresh text. When run, it asks the host to run a TagTreeRefresh built
 * around this action behind a wait dialog, passing the callback along. All three collaborators
 * must be non-null.
 */
package calmelio;

final class DeferredAction extends TimedAction2 {
  private final TaskLauncher host;
  final ActionPanel2 context;
  private final SelectionHandler5 callback;

  public DeferredAction(TaskLauncher host, ActionPanel2 context, SelectionHandler5 callback) {
    this.host = Preconditions.checkNotNull(host);
    this.context = Preconditions.checkNotNull(context);
    this.callback = Preconditions.checkNotNull(callback);
    setName(TagBrowserStrings.getRefreshLabel());
  }

  @Override public void run3() {
    host.runWithWaitDialog(new TagTreeRefresh(this), callback);
  }
}
