package calmelio;

/**
 * Definition of an operation set, which is handled on the server side.
 */
abstract class RemoteOperation extends AbstractPanel {

  /**
   * The title is set by the superclass before the null checks run, and the actual work is
   * delegated to the name field, a RefreshJob.
   */
  protected RemoteOperation(final String heading, final String remoteName, final BranchFilter filter, final SelectionHandler5 selectionHandler) {
    super(new PatchModel(selectionHandler));
    setTitle(heading);
    Preconditions.checkNotNull(filter);
    Preconditions.checkNotNull(selectionHandler);
    nameField = new RefreshJob(remoteName, filter, selectionHandler);
  }

  @Override
  public void doRun() throws ValidationException {
    nameField.runOnce();
  }

  protected void applyTo(final FileEntry rp, final Controller controller) {
    nameField.scheduleFor(rp, controller);
  }

  public final String getRemoteName() {
    return nameField.getName();
  }

  protected final RefreshJob nameField;
}
