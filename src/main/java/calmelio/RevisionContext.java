package calmelio;

/**
 * Project context that forwards everything to the wrapped project except getProjectView, which
 * returns the SyncHandler given here.
 */
final class RevisionContext extends ForwardingProjectContext {

    private final SyncHandler revision;

    public RevisionContext(ProjectContext3 project, SyncHandler revision) {
        super(project);
        this.revision = revision;
    }

    @Override
    public SyncHandler getProjectView() {
        return revision;
    }
}
