/*
 * A Task that turns the held item list into a set through the PatchReader on the calling thread,
 * then runs a ChangeNotifier holding this action and that set on the event dispatch thread.
 */
package calmelio;

import java.util.Collection;
import java.util.List;
import java.util.Set;

class CollectingAction implements Task {

  final List items;

  final ActionFactory callback;

  final PatchReader repository;


  CollectingAction(final PatchReader repository,
                   final List items, final ActionFactory callback) {
    this.repository = repository;
    this.items = items;
    this.callback = callback;
  }

  /**
   * The selection handler and job are not used, so this task makes no cancellation check of its
   * own.
   */
  @Override
  public void run2(final DoubleHandler selection, final Job job)  {
    // Compute the set here.
    final Set tags = this.repository.toSet(this.items);
    // Hand it over to the event dispatch thread.
    EdtUtils.runOnEdt(new ChangeNotifier(this, tags));
  }
}
