package calmelio;

/**
 * Implements the command line calls for a CVS admin command.
 */
public final class AdminCommand extends CommandHandler {
  final RepositoryPath file;
  final String revision;
  final String message;

  /**
   * Creates a new admin command.
   *
   * @param file the entry to operate on.
   * @param revision the revision to operate on.
   * @param message the message of the operation.
   */
  public AdminCommand(
      RepositoryPath file, String revision, String message) {

    // All three values are required. The revision is stored on the entry in createEntry.
    Checks.notNull(file);
    Checks.notNull((Object) revision);
    Checks.notNull((Object) message);

    this.file = file;
    this.revision = revision;
    this.message = message;
  }

  @Override
  public boolean evaluate(
        EntryFilter filter, ViewCallbacks callbacks,
        ListenerRegistry3 commands, ProjectContext3 context,
        ProgressCallback callback)
        throws CvsException {
    return filter.matches(
        new AdminRequest(this),
        NullVisitor.getInstance(),
        context,
        getPolicy());
  }

  @Override
  public String describe() {
    // The revision and message are joined directly after "-m", separated by ':'.
    return "admin -m" + revision + ":" + message;
  }

  final CvsEntry createEntry() {
    final CvsEntry entry = CvsEntry.createFileEntry(file.getName());
    entry.setRevision(revision);
    return entry;
  }

}
