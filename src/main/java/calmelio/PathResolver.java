/*
 * Builds and caches ChangeNode chains that mirror repository directory paths.
 */
package calmelio;

final class PathResolver extends CachingNodeResolver {
  public static ChangeNode resolvePath(CvsDirectory stopAt, CvsDirectory from, ChangeNode start) {
    // The recursion climbs through the parents until it reaches stopAt, then creates children on
    // the way back down. For stopAt A and from A/b/c, the result is c under b under start.
    if (from == stopAt) {
      return start;
    }
    ChangeNode parent = resolvePath(stopAt, from.getParent(), start);
    return create(from.getName(), parent);
  }

  public PathResolver(PathNode2 resolver) {
    super(resolver);
  }

  @Override protected PathNode2 createEntry(String name, PathNode2 nodeResolver) {
    return create(name, (ChangeNode) nodeResolver);
  }

  /**
   * Returns the resolved change node for the passed repository path.
   */
  public ChangeNode lookup(RepositoryPath path) {
    // Resolves the path's parent, so the node returned stands for the directory that holds the
    // path.
    return (ChangeNode) resolve(path.getParent());
  }

  private static ChangeNode create(String name, ChangeNode parent) {
    return ChangeNode.createChild(name, parent);
  }
}
