package calmelio;

class EitherStateFilter implements CiFilter {

  final ChangeBatchHandler owner;

  EitherStateFilter(ChangeBatchHandler changeBatchHandler) {
    owner = changeBatchHandler;
  }

  @Override
  public boolean accepts(ChangeType4 type) {
    // Accepts only non-CVS or ignored files (to be added).
    return type == ChangeType4.NON_CVS || type == ChangeType4.IGNORED;
  }
}
