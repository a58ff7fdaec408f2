/*
 * Column value provider that shows the owner dialog's fileInfoMap entry for each FilePatch.
 */
package calmelio;

/**
 * Value provider that gets data from the owner's map.
 */
class MapValueProvider extends ComparatorAdapter {

  MapValueProvider(PatchFileSelectDialog owner, String name) {
    super(name);
    this.owner = owner;
  }

  final PatchFileSelectDialog owner;

  /**
   * Returns null when the map is absent or has no entry.
   */
  protected String lookup(FilePatch entry) {
    return owner.fileInfoMap != null ?
        (String) owner.fileInfoMap.get(entry)
        : null;
  }

  @Override
  protected String formatValue(Object o) {
    return lookup((FilePatch) o);
  }
}
