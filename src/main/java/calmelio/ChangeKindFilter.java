package calmelio;

class ChangeKindFilter implements CiFilter {
  final BlockChangeActions owner;

  ChangeKindFilter(BlockChangeActions owner) {
    this.owner = owner;
  }

  @Override
  public boolean accepts(ChangeType4 changeType) {
    // Only removed entries pass (they are added again); the owner is not consulted.
    return changeType == ChangeType4.REMOVED;
  }
}
