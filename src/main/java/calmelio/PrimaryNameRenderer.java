package calmelio;

/**
 * Shows the name a FilePatch gives for the file before the change (its "---" line).
 */
class PrimaryNameRenderer extends ComparatorAdapter {

  PrimaryNameRenderer(PatchFileSelectDialog owner, String name) {
    super(name);
    this.owner = owner;
  }

  final PatchFileSelectDialog owner;

  @Override
  protected String formatValue(Object o) {
    // Any value that is not a FilePatch throws ClassCastException.
    return ((FilePatch) o).getOldName();
  }
}
