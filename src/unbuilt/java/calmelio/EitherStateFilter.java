package calmelio;

class EitherStateFilter implements CiFilter {

  final ChangeBatchHandler owner;

  EitherStateFilter(ChangeBatchHandler changeBatchHandler) {
    owner = changeBatchHandler;
  }

  @Override
  public boolean accepts(ChangeType4 type) {
    // Accepts only STATE_D or STATE_K.
    return type == ChangeType4.STATE_D || type == ChangeType4.STATE_K;
  }
}
