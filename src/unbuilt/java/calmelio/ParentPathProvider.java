package calmelio;

/**
 * Provides relative path of file represented by PatchFileEntry object.
 * Removes file name and returns all preceding elements.
 */
class ParentPathProvider extends ComparatorAdapter {

  ParentPathProvider(PatchFileSelectDialog owner, String name) {
    super(name);
    this.owner = owner;
  }

  final PatchFileSelectDialog owner;

  protected String parentPath(PatchFileEntry entry) {
    String path = entry.getPath();
    int lastIndexOf = path.lastIndexOf('/');
    // For "a/b/c.txt" gives "a/b"; a path with no slash, or one only at index 0, is returned
    // whole.
    return lastIndexOf > 0 ? path.substring(0, lastIndexOf) : path;
  }

  @Override
  protected String formatValue(Object o) {
    return parentPath((PatchFileEntry) o);
  }
}
