package calmelio;

/**
 * Drops the cached entry for recentFiles and sets its value in the context to null.
 */
class ClearUpdateTask implements Runnable {
    final RecordingRunner owner;

    ClearUpdateTask(RecordingRunner previewPortalDrawer) {
        owner = previewPortalDrawer;
    }

    @Override
    public void run() {
        owner.context.getCache().getFiles().remove(owner.recentFiles);
        owner.context.put(owner.recentFiles, null);
    }
}
