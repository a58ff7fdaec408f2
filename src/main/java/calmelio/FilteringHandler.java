package calmelio;

final class FilteringHandler extends CellWrapperBase {

  public FilteringHandler(ViewCallbacks callbacks, StatusSource filter) {
    super(callbacks, filter);
  }

  public void visit(RepositoryPath entry, CvsEntry status) {
    // Entries whose status is not relevant never reach the base handler; a dropped entry (null)
    // does.
    if (status != null && !status.isRelevant()) {
      return;
    }
    super.visit(entry, status);
  }
}
