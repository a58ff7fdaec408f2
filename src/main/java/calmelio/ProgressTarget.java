package calmelio;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Progress monitor of an asynchronous operation: receives progress and messages from the worker
 * thread, shows them in a label and a bar on the event thread, and offers an optional cancel
 * button that sets the cancel flag.
 */
public final class ProgressTarget implements DoubleHandler {

    private final boolean cancellable;
    /**
     * Package-visible for the event-thread tasks; touch these widgets only on the event thread.
     */
    final JLabel messageLabel = new JLabel(" ");
    final JProgressBar progressBar = new JProgressBar(0, 100);
    /** The cancel button, or null when the operation can't be cancelled. */
    JComponent actionComponent;
    /**
     * Null, like actionComponent, until createPanel adds a cancel button.
     */
    JComponent focusComponent;
    /**
     * NaN until the first value arrives, and begin() resets it to NaN.
     */
    double progress = Double.NaN;
    String message = "";
    private boolean cancelled;

    public ProgressTarget(boolean cancellable) {
        this.cancellable = cancellable;
    }

    /**
     * Builds the label, the bar and, for a cancellable operation, the cancel button, either below
     * them or beside them.
     */
    public JComponent createPanel(boolean buttonBelow) {
        // 6-pixel gaps between the label, the bar and the button.
        JPanel panel = new JPanel(new BorderLayout(6, 6));
        panel.add(messageLabel, BorderLayout.NORTH);
        panel.add(progressBar, BorderLayout.CENTER);
        if (cancellable) {
            StepTask cancelAction = new StepTask(this);
            cancelAction.setName(MessageText.getCancel());
            JButton button = new JButton(cancelAction);
            // Disabled until begin() enables it for a run.
            button.setEnabled(false);
            actionComponent = button;
            focusComponent = button;
            // SOUTH puts the button under the bar; EAST puts it beside the bar, with the label
            // across the top.
            panel.add(button, buttonBelow ? BorderLayout.SOUTH : BorderLayout.EAST);
        }
        return panel;
    }

    /** Starts a run: clears the cancel flag and the progress, and enables the cancel button. */
    public void begin() {
        // Reset under the lock, because the worker thread reads and writes these fields.
        synchronized (this) {
            cancelled = false;
            progress = Double.NaN;
            message = "";
        }
        EdtUtils.runOnEdt(new EnableTask(this, true));
        EdtUtils.runOnEdt(new ProgressUpdateTask(this));
    }

    /** Ends the run: the cancel button is disabled. */
    public void end() {
        EdtUtils.runOnEdt(new EnableTask(this, false));
    }

    /** The cancel button's action: requests cancellation once. */
    void step() {
        synchronized (this) {
            // The flag is set first, so the worker sees the request even before the button is
            // disabled.
            cancelled = true;
        }
        EdtUtils.runOnEdt(new EnableTask(this, false));
    }

    /** Shows the latest values and gives the cancel button the focus. */
    public void refresh() {
        EdtUtils.runOnEdt(new ProgressUpdateTask(this));
        EdtUtils.runOnEdt(new FocusRequestTask(this));
    }

    @Override
    public void accept(double value) {
        // Called from the worker: the value is stored under the lock and shown later on the event
        // thread.
        synchronized (this) {
            progress = value;
        }
        EdtUtils.runOnEdt(new ProgressUpdateTask(this));
    }

    @Override
    public void setMessage(String text) {
        synchronized (this) {
            message = text;
        }
        EdtUtils.runOnEdt(new ProgressUpdateTask(this));
    }

    /** True once cancellation was requested in this run. */
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    /**
     * A command marks its job cancellable with true when it starts (CancelException.setCancelFlag),
     * so true starts it without a stop request; only the cancel button requests the stop.
     */
    public synchronized void setCancelled(boolean cancellable) {
        // False does nothing, so a pending cancel request is never cleared here.
        if (cancellable) {
            cancelled = false;
        }
    }
}
