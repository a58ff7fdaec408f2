package calmelio;

/**
 * Watches the files that an update to a revision reports: a file that no longer exists after the
 * update (the revision removed it) is reported to the user as no longer pertinent.
 */
final class FileExistenceListener implements FileResultListener {
    private final ModeContext context;

    FileExistenceListener(ModeContext context) {
        this.context = Preconditions.checkNotNull(context);
    }

    @Override
    public void onResult(FileNode node) {
        // Files that still exist are passed over without a message.
        if (node.getFile().exists()) {
            return;
        }
        // The dialog is posted to the event thread because onResult may be called on another
        // thread. Each missing file shows its own dialog.
        EdtUtils.runOnEdt(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showInfoDialogQuiet(RevisionMenuText.updateName(),
                        RevisionMenuText.noLongerPertinentMessage(), null, context.getParentContext());
            }
        });
    }
}
