package calmelio;

/**
 * Hides the display's progress component and disables its stop action once the job has
 * finished; runs on the EDT.
 */
final class ProgressFinishUpdate implements Runnable {
    private final DeferredProgressDisplay display;

    ProgressFinishUpdate(DeferredProgressDisplay display) {
        this.display = display;
    }

    @Override
    public void run() {
        // Runs together with the hiding step; a later ProgressValueUpdate makes the component
        // visible again.
        display.hiddenButton.setEnabled(false);
        display.component.setVisible(false);
    }
}
