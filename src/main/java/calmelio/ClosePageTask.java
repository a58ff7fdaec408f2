package calmelio;

/**
 * Closes a dialog page; runs on the EDT.
 */
final class ClosePageTask implements Runnable {
    private final DialogPage page;

    ClosePageTask(DialogPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Setting a result is what closes the page; the result passed is always 0.
        page.setResult(0);
    }
}
