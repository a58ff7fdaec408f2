package calmelio;

final class FilteringHandler extends HandlerBase {

  public FilteringHandler(ViewCallbacks callbacks, Filter filter) {
    super(callbacks, filter);
  }

  public void visit(RepositoryPath entry, EntryStatus status) {
    // Entries whose status is not relevant never reach the base handler.
    if (!status.isRelevant()) {
      return;
    }
    super.visit(entry, status);
  }
}
