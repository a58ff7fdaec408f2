package calmelio;

/**
 * Enables the display's stop action while the job may still be stopped; runs on the EDT.
 */
final class ProgressBusyUpdate implements Runnable {
    private final DeferredProgressDisplay display;
    private final boolean stopped;

    ProgressBusyUpdate(DeferredProgressDisplay display, boolean stopped) {
        this.display = display;
        this.stopped = stopped;
    }

    @Override
    public void run() {
        // True disables the stop action and false enables it.
        display.hiddenButton.setEnabled(!stopped);
    }
}
