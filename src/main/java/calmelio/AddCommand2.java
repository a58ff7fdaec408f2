package calmelio;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Add file command.
 */
public final class AddCommand2 extends CommandHandler {

  /**
   * Create a new add command.
   * @param files files to add.
   */
  public AddCommand2(final List files) {
    this.files = files;
  }

  /**
   * {@inheritDoc}
   *
   * @param selector
   *   Selector which processes the files.
   * @param handler
   *   Handler passed to the observer of the command.
   * @param client
   *   The observer is attached to this client while the command runs.
   * @param context
   *   Context of the command.
   * @param task
   *   Task of the command.
   * @return result of the selector.
   * @throws CvsException
   *   if the command executes fails.
   */
  @Override
  public boolean evaluate(final EntryFilter selector, final ViewCallbacks handler, final ListenerRegistry3 client, final ProjectContext3 context, final ProgressCallback task) throws CvsException {
    // The tags are checked before the observer is attached, so a failing check leaves the client
    // untouched.
    checkStickyTags(context.getLog());
    final RegistryListener observable = new DefaultCellWrapper(handler, context.getStatus());
    observable.onAdded(client);
    try {
      // The folders get their CVS files first, as "cvs add" makes them, so that their Directory
      // requests name their repository folders; the selector's result is the command's result.
      addFiles(context.getProjectView());
      final boolean canceled = selector.matches(new CommandWriter2(files, null), NullVisitor.getInstance(), context, getPolicy());
      return canceled;
    } catch (final IOException e) {
      throw new IoWrapperException(e);
    } finally {
      // The observer is always detached, even when an error occurs.
      observable.onRemoved(client);
    }
  }

  /**
   * {@inheritDoc}
   *
   * @return string describing the executed command, never {@code null}.
   */
  @Override
  public String describe() {
    final StringBuilder builder = new StringBuilder("add ");
    TextUtils.appendSummary(files, builder);
    return builder.toString();
  }

  /**
   * Check if one of the selected file is in a directory with a sticky non-branch tag.
   * @param log current cached status.
   * @throws CvsException if a directory has a sticky non-branch tag.
   */
  private void checkStickyTags(final RemoteAccess log) throws CvsException {
    for (final Iterator i = files.iterator(); i.hasNext();) {
      final Path file = (Path)i.next();
      final Path directory = file.getParent();
      // Every file must have a parent directory.
      Checks.notNull(directory);
      final String revision = log.getRevision(directory);
      // A directory revision starting with "N" marks a non-branch tag, and the name is the text
      // after that first character, for example "Nrel" gives "rel".
      if (revision != null && revision.startsWith("N")) {
        throw new CvsException("Sticky directory tag '" + revision.substring(1) + "' is not branch tag.");
      }
    }
  }

  private void addFiles(final SyncHandler handler) throws IOException {
    for (final Iterator i = files.iterator(); i.hasNext();) {
      final Path file = (Path)i.next();
      handler.onEnd(file);
    }
  }

  /** Files to schedule for adding to the repository. */
  private final List files;
}
