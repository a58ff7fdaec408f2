package calmelio;

/**
 * Provides the relative path of the file a FilePatch changes (its new name).
 * Removes file name and returns all preceding elements.
 */
class ParentPathProvider extends ComparatorAdapter {

  ParentPathProvider(PatchFileSelectDialog owner, String name) {
    super(name);
    this.owner = owner;
  }

  final PatchFileSelectDialog owner;

  protected String parentPath(FilePatch entry) {
    String path = entry.getNewName();
    int lastIndexOf = path.lastIndexOf('/');
    // For "a/b/c.txt" gives "a/b"; a path with no slash, or one only at index 0, is returned
    // whole.
    return lastIndexOf > 0 ? path.substring(0, lastIndexOf) : path;
  }

  @Override
  protected String formatValue(Object o) {
    return parentPath((FilePatch) o);
  }
}
