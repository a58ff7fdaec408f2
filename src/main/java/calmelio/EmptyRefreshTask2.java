/*
 * Runnable that realigns the side-by-side model with an empty item list and an empty property map.
 */
package calmelio;

import java.util.Collections;

final class EmptyRefreshTask2 implements Runnable {

  EmptyRefreshTask2(DualSideController state) {
    model = state;
  }

  public void run() {
    SideBySideDiffTask.alignDiffs(model, Collections.emptyList(), Collections.emptyMap());
  }

  final DualSideController model;
}
