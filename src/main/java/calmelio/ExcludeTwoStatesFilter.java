/*
 * Change-type filter that keeps a ChangeBatchHandler as its owner; its answer depends only on the
 * type passed in.
 */
package calmelio;

class ExcludeTwoStatesFilter implements CiFilter {

  final ChangeBatchHandler owner;

  ExcludeTwoStatesFilter(ChangeBatchHandler changeBatchHandler) {
    owner = changeBatchHandler;
  }

  @Override
  public boolean accepts(ChangeType4 type) {
    // Accepts every type except CONFLICT and MISSING_ADDED.
    return type != ChangeType4.CONFLICT && type != ChangeType4.MISSING_ADDED;
  }
}
