package calmelio;

/**
 * Reports each checked-out path to the status and keeps the common path of all of them.
 */
final class CheckoutMonitor implements calmelio.RevisionHandler {
    private final calmelio.DoubleHandler status;
    private calmelio.Path latest;

    CheckoutMonitor(calmelio.DoubleHandler status) {
        this.status = status;
    }

    @Override
    public void handle(calmelio.Path path) {
        status.setMessage(calmelio.MessageFormatter.format("Checking out {0}",
                calmelio.FileUtils.normalizeEntry(path, true)));

        // The first path is kept as is. A different path narrows latest to the common path of
        // both. Both must then be ResourcePath instances.
        if (latest == null) {
            latest = path;
        } else if (latest.equals(path)) {
            // ignore
        } else {
            latest = calmelio.PathUtils2.commonPrefix((calmelio.ResourcePath) latest, (calmelio.ResourcePath) path);
        }
    }

    final calmelio.Path getLatest() {
        return latest;
    }
}
