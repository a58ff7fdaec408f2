package calmelio;

class ExcludeTwoStatesFilter implements CiFilter {

  final ChangeBatchHandler owner;

  ExcludeTwoStatesFilter(ChangeBatchHandler changeBatchHandler) {
    owner = changeBatchHandler;
  }

  @Override
  public boolean accepts(ChangeType4 type) {
    // Accepts every type except STATE_A and STATE_B.
    return type != ChangeType4.STATE_A && type != ChangeType4.STATE_B;
  }
}
