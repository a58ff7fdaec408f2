/*
 * Progress sink that shows fractions from 0 to 1 on a JProgressBar ranging from 0 to 100. accept
 * stores the fraction under the object's lock and triggers an ActionTimerTask built with 500 and
 * false. refreshBar asserts that it runs on the event dispatch thread before touching the bar.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JProgressBar;

final class ProgressBarSink implements DoubleSink {
    private final JProgressBar progressBar = new JProgressBar();
    private final TimedTask repaintThrottle;
    /**
     * Shared between accept and whatever reads it through the timer task; writes here hold the
     * object's lock.
     */
    double fraction;

    public ProgressBarSink() {
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        SwingUtils.lockSizeToPreferred(progressBar);
        repaintThrottle = new ActionTimerTask(this, 500, false);
    }

    @Override
    public JComponent getComponent() {
        return progressBar;
    }

    @Override
    public void accept(double fraction) {
        synchronized (this) {
            this.fraction = fraction;
        }
        repaintThrottle.trigger();
    }

    public void refreshBar(double d) {
        EdtUtils.assertEdt();
        if (Double.isNaN(d)) {
            progressBar.setIndeterminate(true);
            return;
        }
        progressBar.setIndeterminate(false);
        // NaN switches the bar to indeterminate mode; other values are clamped and scaled. For
        // example, 0.456 becomes 45 and 1.7 becomes 100.
        int i = (int) (RangeUtils.clampDouble(0.0, d, 1.0) * 100.0);
        progressBar.setValue(i);
    }
}
