package calmelio;

/**
 * Runs on the event thread after {@link DiffAction} has read the files of a finished job again,
 * and updates the project's tree and table.
 */
final class ViewRefresh implements Runnable {
    final DiffAction action;
    final ProjectSelectionHandler fileView;
    final boolean reloadSettings;

    ViewRefresh(DiffAction action, ProjectSelectionHandler fileView, boolean reloadSettings) {
        this.action = action;
        this.fileView = fileView;
        this.reloadSettings = reloadSettings;
    }

    @Override
    public void run() {
        fileView.refresh(reloadSettings);
    }
}
