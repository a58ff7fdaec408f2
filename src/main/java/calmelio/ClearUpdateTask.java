package calmelio;

/**
 * Puts the project of the imported directory first in the project list and opens it.
 */
class ClearUpdateTask implements Runnable {
    final RecordingRunner owner;

    ClearUpdateTask(RecordingRunner previewPortalDrawer) {
        owner = previewPortalDrawer;
    }

    @Override
    public void run() {
        owner.context.getApplicationContext().getFilter().addProjectFirst(owner.recentFiles);
        OpenOtherProjectAction.openProject(owner.recentFiles, owner.context, null);
    }
}
