/*
 * A Task that passes its stored items, context provider and controller, plus the selection handler
 * it is run with, to RemoteStateRefresher.loadAll; the Job argument is not passed on.
 */
package calmelio;

import java.util.Collection;

final class CollectionTask implements Task {

  final Collection items;

  final ContextProvider action;

  final Controller handler;


  CollectionTask(final Collection items, final ContextProvider action,
                 final Controller handler) {
    this.items = items;
    this.action = action;
    this.handler = handler;
  }

  @Override
  public void run2(final DoubleHandler selection, final Job operation) {
    RemoteStateRefresher.loadAll(this.items, this.action,
                                       this.handler, selection);
  }

}
