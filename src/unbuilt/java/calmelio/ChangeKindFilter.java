package calmelio;

class ChangeKindFilter implements CiFilter {
  final FilesystemReloader owner;

  ChangeKindFilter(FilesystemReloader owner) {
    this.owner = owner;
  }

  @Override
  public boolean accepts(ChangeType4 changeType) {
    // Only CHANGED entries pass; the owner is not consulted.
    return changeType == ChangeType4.CHANGED;
  }
}
