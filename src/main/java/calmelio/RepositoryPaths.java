package calmelio;

/**
 * Compares the repository paths of CVS/Repository files.
 */
final class RepositoryPaths {

  /**
   * @return true when the child directory's repository path is the parent's path followed by the
   *         child's name, as for a directory checked out together with its parent.
   */
  static boolean isSubPath(String name, String childRepository, String parentRepository) {
    // A folder with no repository path is never a sub-path.
    if (childRepository == null || parentRepository == null)
      return false;
    // An exact string match; for example, name "b" with parent "mod/a" matches only "mod/a/b".
    return childRepository.equals(parentRepository + "/" + name);
  }

  private RepositoryPaths() {
  }
}
