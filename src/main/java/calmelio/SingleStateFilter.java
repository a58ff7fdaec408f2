package calmelio;

class SingleStateFilter implements CiFilter {

  final ChangeBatchHandler owner;

  SingleStateFilter(ChangeBatchHandler changeBatchHandler) {
    owner = changeBatchHandler;
  }

  @Override
  public boolean accepts(ChangeType4 type) {
    // Accepts only missing files (to be removed).
    return type == ChangeType4.MISSING;
  }
}
