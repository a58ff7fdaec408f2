/*
 * Holds the six result collections it was built with and, when run, passes them to the owner's
 * dispatcher in a single setData call.
 */
package calmelio;

import java.util.List;
import java.util.Map;

/**
 * Hands the full results (blocks and the inner-line matches of both sides) to the session's
 * refresh task.
 */
final class FullRefreshTask implements Runnable {

  FullRefreshTask(SessionController owner, List fileDiffs, List dirDiffs, List otherDiffs,
      List defaultResource, Map someResource, Map anotherResource) {
    this.owner = owner;
    this.fileDiffs = fileDiffs;
    this.dirDiffs = dirDiffs;
    this.otherDiffs = otherDiffs;
    this.defaultResource = defaultResource;
    this.someResource = someResource;
    this.anotherResource = anotherResource;
  }

  /**
   * The three stamps are read from the owner when the task runs, not when it is built, so they are
   * whatever the session holds at that moment.
   */
  public void run() {
    owner.dispatcher.setData(fileDiffs, dirDiffs, otherDiffs, defaultResource, someResource,
        anotherResource, owner.stampA, owner.stampB, owner.stampC);
  }

  final SessionController owner;
  final List fileDiffs;
  final List dirDiffs;
  final List otherDiffs;
  final List defaultResource;
  final Map someResource;
  final Map anotherResource;
}
