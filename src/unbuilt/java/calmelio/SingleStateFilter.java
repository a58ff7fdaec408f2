package calmelio;

class SingleStateFilter implements CiFilter {

  final ChangeBatchHandler owner;

  SingleStateFilter(ChangeBatchHandler changeBatchHandler) {
    owner = changeBatchHandler;
  }

  @Override
  public boolean accepts(ChangeType4 type) {
    // Accepts only STATE_C.
    return type == ChangeType4.STATE_C;
  }
}
