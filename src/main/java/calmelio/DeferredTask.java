/*
 * A Task that, when run, removes its stored next task from the ListenerRegistry through
 * removeChild; it does not run that task.
 */
package calmelio;

final class DeferredTask implements Task {

  final ListenerRegistry manager;

  final Task next;


  DeferredTask(final ListenerRegistry manager, final Task next) {
    this.manager = manager;
    this.next = next;
  }

  @Override
  public void run2(final DoubleHandler selection, final Job operation) {
    this.manager.removeChild(this.next);
  }

}
