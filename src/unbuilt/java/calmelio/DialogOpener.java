package calmelio;

/**
 * Opens a diff dialog for two inputs. It does nothing when the project is read-only.
 */
final class DialogOpener implements Runnable {
    final ProjectContext project;
    final ComparedFile left;
    final ComparedFile right;
    final GlobalSettings session;

    DialogOpener(ProjectContext project, ComparedFile left, ComparedFile right, GlobalSettings session) {
        this.project = project;
        this.left = left;
        this.right = right;
        this.session = session;
    }

    @Override
    public void run() {
        if(project.isReadOnly())
            return;
        DiffDialog dialog = new DiffDialog(left, right, project, session.getGlobalSettings().getDiffSettings());
        ManagedFrame frame = project.getDialogHost().show(dialog);
        // The saved window bounds are set before the frame is shown, so it first appears at that
        // size and position.
        frame.setWindowInfo( session.getUiSettings().getWindowBounds() );
        frame.setVisible( true );
    }
}
