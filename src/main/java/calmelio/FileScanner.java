package calmelio;

/**
 * Rescans a directory listing on the event thread shortly after it was requested. A burst of
 * requests, such as filter or tree selection changes, runs the scan once after the last one.
 */
final class FileScanner extends TimedTask {
    private final Runnable scan;

    FileScanner(Runnable scan) {
        super(100, true);
        this.scan = scan;
    }

    public void scan() {
        // Returns at once; the scan runs later on the event thread, once per burst of calls.
        schedule();
    }

    @Override
    protected void run() {
        scan.run();
    }
}
