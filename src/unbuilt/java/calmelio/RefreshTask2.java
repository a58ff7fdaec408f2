package calmelio;

final class RefreshTask2 implements Runnable {

  RefreshTask2(ViewState state, ResultCollector collector) {
    model = state;
    data = collector;
  }

  /**
   * Aligns the diffs against the collector's current items and properties.
   */
  public void run() {
    ConfigApplier.alignDiffs(model, data.getItems(), data.getProperties());
  }

  final ViewState model;
  final ResultCollector data;
}
