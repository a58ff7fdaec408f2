package calmelio;

/**
 * Shows the display's progress component with the given value; runs on the EDT.
 */
final class ProgressValueUpdate implements Runnable {
    private final DeferredProgressDisplay display;
    private final double fraction;

    ProgressValueUpdate(DeferredProgressDisplay display, double fraction) {
        this.display = display;
        this.fraction = fraction;
    }

    @Override
    public void run() {
        // Every new value makes the component visible again, even after ProgressFinishUpdate has
        // hidden it.
        display.component.setVisible(true);
        display.bar.accept(fraction);
    }
}
