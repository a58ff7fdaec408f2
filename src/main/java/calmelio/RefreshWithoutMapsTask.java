package calmelio;

import java.util.List;

/**
 * Hands the first-stage results (blocks without inner-line matches) to the session's refresh
 * task. Without maps the refresh task waits for the full results.
 */
final class RefreshWithoutMapsTask implements Runnable {

  RefreshWithoutMapsTask(SessionController owner, List fileDiffs, List dirDiffs,
      List otherDiffs, List defaultResource) {
    this.owner = owner;
    this.fileDiffs = fileDiffs;
    this.dirDiffs = dirDiffs;
    this.otherDiffs = otherDiffs;
    this.defaultResource = defaultResource;
  }

  public void run() {
    // The two nulls leave out the maps that the refresh task waits for; the stamps are read when
    // this runs, not when it is built.
    owner.dispatcher.setData(fileDiffs, dirDiffs, otherDiffs, defaultResource, null, null,
        owner.stampA, owner.stampB, owner.stampC);
  }

  final SessionController owner;
  final List fileDiffs;
  final List dirDiffs;
  final List otherDiffs;
  final List defaultResource;
}
