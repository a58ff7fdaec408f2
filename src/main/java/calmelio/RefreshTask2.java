/*
 * Runnable that realigns the side-by-side model with the collector's current items and properties.
 */
package calmelio;

final class RefreshTask2 implements Runnable {

  RefreshTask2(DualSideController state, ResultCollector collector) {
    model = state;
    data = collector;
  }

  public void run() {
    SideBySideDiffTask.alignDiffs(model, data.getItems(), data.getProperties());
  }

  final DualSideController model;
  final ResultCollector data;
}
