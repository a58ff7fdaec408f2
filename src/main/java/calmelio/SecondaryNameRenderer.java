package calmelio;

/**
 * Shows the name a FilePatch gives for the file after the change (its "+++" line).
 */
class SecondaryNameRenderer extends ComparatorAdapter {

  SecondaryNameRenderer(PatchFileSelectDialog owner, String name) {
    super(name);
    this.owner = owner;
  }

  final PatchFileSelectDialog owner;

  @Override
  protected String formatValue(Object o) {
    // The cast assumes every row value is a FilePatch.
    return ((FilePatch) o).getNewName();
  }
}
