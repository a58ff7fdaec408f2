package calmelio;

/**
 * Opens a diff dialog for two inputs. It does nothing when the project window is no longer open.
 */
final class DialogOpener implements Runnable {
    final Controller project;
    final ComparedFile left;
    final ComparedFile right;
    final GlobalSettings session;

    DialogOpener(Controller project, ComparedFile left, ComparedFile right, GlobalSettings session) {
        this.project = project;
        this.left = left;
        this.right = right;
        this.session = session;
    }

    @Override
    public void run() {
        if(!project.isOpen())
            return;
        DiffDialog dialog = new DiffDialog(left, right, project, session.getDefaultTextView());
        ManagedFrame frame = project.getToolbar().create(dialog);
        // The saved window bounds are set before the frame is shown, so it first appears at that
        // size and position.
        frame.setWindowInfo( session.getWindowBounds().getCompareWindow() );
        frame.setVisible( true );
    }
}
