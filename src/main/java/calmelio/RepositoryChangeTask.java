/*
 * Writes a CVS directory and its matching descendants to a repository node as a task. The
 * constructor gathers the model and, recursively, each child directory whose repository entry has
 * the same location key as the given entry. A child without an entry or with a different key is
 * skipped together with its whole subtree. run2 then visits the gathered directories through a
 * FileIterator tied to the progress handler and writes each one to the root with the text writer.
 * It stops at the first IO error after logging and reporting it.
 */
package calmelio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Repository change task.
 */
final class RepositoryChangeTask implements Task {

  /**
   * Our log-channel.
   */
  private static final Logger2 log =
      ServiceRegistry.getLogger("sm.action.changeUsedRepository");

  private final List listeners = new ArrayList();
  private final TreeNode2 repository;
  private final TextWriter context;
  private final SelectionHandler5 errorHandler;

  /**
   * Creates a new task.
   *
   * @param model the projects to update.
   * @param entry the associated repository entry.
   * @param root the associated root.
   * @param errorHandler called back on error.
   */
  public RepositoryChangeTask(
      CvsDirectory model, TreeNode2 entry, TreeNode2 root,
      TextWriter context, SelectionHandler5 errorHandler) {
    Preconditions.checkNotNull(model);
    Preconditions.checkNotNull(entry);
    Preconditions.checkNotNull(root);
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(errorHandler);

    this.repository = root;
    this.context = context;
    this.errorHandler = errorHandler;

    // The list is filled once here, so directories added to the tree later are not written by
    // run2.
    addRepositoryNodes(model, entry.getLocationKey());
  }

  @Override
  public void run2(DoubleHandler handler, Job job) {
    handler.setMessage(TaskMessages.changeRepositoryMessage());
    FileIterator fileIterator = new FileIterator(listeners,
        handler);
    for (CvsDirectory listener : (Iterable<CvsDirectory>) fileIterator) {
      // Null items from the iterator are passed over instead of ending the loop.
      if (listener == null) {
        continue;
      }
      try {
        listener.writeTo(repository, context);
      } catch (IOException ex) {
        log.error("", ex);
        Errors.reportIoError(ex, errorHandler);
        // After a failure, the remaining directories are not written.
        break;
      }
    }
  }

  private void addRepositoryNodes(CvsDirectory model, String path) {
    listeners.add(model);
    for (CvsDirectory dir : (List<CvsDirectory>) model.getChildren()) {
      TreeNode2 repositoryEntry = dir.getRepositoryEntry();
      if (repositoryEntry != null &&
          Comparisons.equal((Object) repositoryEntry.getLocationKey(), (Object) path)) {
        addRepositoryNodes(dir, path);
      }
    }
  }
}
