package calmelio;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Registers itself with a file entry tree and counts as executable only when some child's entry
 * resolves to at least one path. Executing gathers the union of every child's resolved paths and
 * checks whether any child comparison is still NOT_READY. It passes both, with the stored options,
 * merger and handlers, to ChangeSetActions.editSets. The shorter constructor uses a
 * SelectedSetProvider as the resolver.
 */
public final class RepositoryUpdateListener extends BaseEntry {

  private final ChangeSetActions target;
  private final HandlerRegistry options;
  private final SetConverter merger;
  private final SelectionHandler5 lock;
  private final SelectionHandler3 reporter;
  private final ItemResolver resolver;

  public RepositoryUpdateListener(FileEntryNode tree, ChangeSetActions target,
      SetConverter merger, HandlerRegistry options,
      SelectionHandler5 lock, SelectionHandler3 reporter) {
    this(tree, target, merger, options, lock, reporter, new SelectedSetProvider());
  }

  public RepositoryUpdateListener(FileEntryNode tree, ChangeSetActions target,
      SetConverter merger, HandlerRegistry options,
      SelectionHandler5 lock, SelectionHandler3 reporter,
      ItemResolver resolver) {
    super(tree);
    this.resolver = resolver;
    this.target = Preconditions.checkNotNull(target);
    this.options = Preconditions.checkNotNull(options);
    this.merger = Preconditions.checkNotNull(merger);
    this.lock = Preconditions.checkNotNull(lock);
    this.reporter = Preconditions.checkNotNull(reporter);

    // The listener is registered as the last step, after all fields are set.
    tree.addListener(this);
  }

  protected boolean hasPathsToProcess(FileEntryNode tree) {
    for (FileComparison node : (List<FileComparison>) tree.getChildren()) {
      final Set paths = resolver.findPaths(
          node.getEntry());
      // Returns at the first child with a non-empty set; null and empty sets both count as nothing
      // to do.
      if (paths != null && paths.size() > 0) {
        return true;
      }
    }
    return false;
  }

  protected void processFiles(FileEntryNode tree) {
    final List nodes = tree.getChildren();
    // A null path set from the resolver is tolerated in hasPathsToProcess and collectPaths.
    // collectPaths skips it rather than passing it to addAll.
    final Set selection = collectPaths(nodes, resolver);
    // A single NOT_READY child is enough: children in states READY and NOT_READY give true.
    final boolean addFiles = anyNeedsUpdate(nodes);
    target.editSets(selection, options, merger, lock, reporter, addFiles);
  }

  private static Set collectPaths(
      List nodes, ItemResolver resolver) {
    // The node count is only a size hint; a path resolved by several nodes appears once.
    final Set result = new HashSet(nodes.size());
    for (FileComparison node : (List<FileComparison>) nodes) {
      final Set paths = resolver.findPaths(
          node.getEntry());
      if (paths != null) {
        result.addAll(paths);
      }
    }
    return result;
  }

  private boolean anyNeedsUpdate(List nodes) {
    for (FileComparison node : (List<FileComparison>) nodes) {
      if (node.getResult() == ComparisonState.NOT_READY) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void doExecute(Validatable2 node) {
    processFiles((FileEntryNode)node);
  }

  @Override
  protected boolean isExecutable(Validatable2 node) {
    // isExecutable and doExecute each call the resolver, so the paths are resolved afresh both
    // times.
    return hasPathsToProcess((FileEntryNode)node);
  }
}
