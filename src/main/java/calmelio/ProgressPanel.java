/*
 * Progress view made of a message label, a bar and an optional cancel button, fed from worker
 * threads. accept and setMessage store their values under the instance lock and call trigger on
 * the timed task base. onTick and scheduleRefresh queue a ProgressPanelUpdate on the UI thread.
 * Cancellation is held in a separate ProgressState. beginProgress sets a wait cursor on the
 * enclosing window, and endProgress stops the state and restores the saved cursor. The two are
 * called as a pair, once the panel is inside a window.
 */
package calmelio;

import java.awt.Cursor;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Shows a label alongside with a progress bar and an optional cancel button.
 *
 */
public class ProgressPanel extends TimedTask implements Job, DoubleHandler {
    /**
     * Cancel state is kept apart, so isCancelled() does not depend on the UI thread.
     */
    private final ProgressState state = new ProgressState();
    final JLabel messageLabel;
    final JProgressBar progressBar;
    final TimedAction2 cancelAction;
    final JButton cancelButton;

    private Cursor savedCursor;
    /**
     * progress and message are written only inside synchronized (this) blocks, from any thread.
     */
    double progress;
    String message;

    public ProgressPanel(boolean showCancelButton) {
        super(50, false);
        messageLabel = new JLabel(Messages.getWaitText());
        messageLabel.setFont(Fonts.getLabelFont());
        SwingUtils.lockSizeToPreferred(messageLabel);
        progressBar = new JProgressBar(0, 100);

        // Without a cancel button, both cancelAction and cancelButton stay null. getCancelButton
        // then returns null, and buildLayout takes its first branch.
        if (showCancelButton) {
            cancelAction = new CancelAction(this);
            cancelAction.setName(Messages.getCancelText());
            // Cancel starts disabled; setCancelled() updates it on the UI thread.
            cancelAction.setEnabled(false);
            cancelButton = ButtonFactory.createButton(cancelAction);
        } else {
            cancelButton = null;
            cancelAction = null;
        }
    }

    @Override
    protected void onTick() {
        EdtUtils.runOnEdt(new ProgressPanelUpdate(this));
    }

    @Override
    public final void accept(double progress) {
        synchronized (this) {
            this.progress = progress;
        }

        trigger();
    }

    @Override
    public final void setMessage(String message) {
        synchronized (this) {
            this.message = message;
        }

        trigger();
    }

    /**
     * Last value passed to {@link #setCancelled(boolean)}, or true once the progress has ended.
     *
     */
    @Override
    public boolean isCancelled() {
        return state.isStopped();
    }

    @Override
    public void setCancelled(boolean cancelled) {
        // The value goes to the state first so isCancelled sees it at once on any thread. The
        // button update and the refresh are then queued on the UI thread.
        state.setBusy(cancelled);
        EdtUtils.runOnEdt(new SetRunningTask(this, cancelled));
        scheduleRefresh();
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public void scheduleRefresh() {
        EdtUtils.runOnEdt(new ProgressPanelUpdate(this));
    }

    /**
     * Lays out the label, the progress bar and, if present, the cancel button,
     * either below them or beside them.
     *
     */
    public final JComponent buildLayout(boolean buttonBelow) {
        // No button: a single fill column with the label in row 0 and the bar in row 2, separated
        // by a gap row.
        if (cancelButton == null) {
            GridPanelBuilder builder = new GridPanelBuilder();
            builder.addFillColumn();
            builder.addRow();
            builder.addGapRow();
            builder.addRow();
            builder.add(messageLabel, 0, 0);
            builder.add(progressBar, 2, 0);
            return builder.getContainer();
        } else if (buttonBelow) {

            // Button below: the label and the bar span both columns in rows 0 and 2, and the
            // button sits in row 4, column 1.
            GridPanelBuilder builder = new GridPanelBuilder();
            builder.addGapColumn();
            builder.addFillColumn();
            builder.addRow();
            builder.addGapRow();
            builder.addRow();
            builder.addGapRow();
            builder.addRow();
            builder.add(messageLabel, 0, 0, 1, 2);
            builder.add(progressBar, 2, 0, 1, 2);
            builder.add(cancelButton, 4, 1);

            return builder.getContainer();
        } else {
            // Button beside: the label and the bar are stacked in column 0 (rows 0 and 2), and the
            // button takes column 2, after the gap column, across all three rows.
            GridPanelBuilder builder = new GridPanelBuilder();
            builder.addColumn();
            builder.addGapColumn();
            builder.addFillColumn();
            builder.addRow();
            builder.addGapRow();
            builder.addRow();
            builder.add(cancelButton, 0, 2, 3, 1, false, true, true, true);
            builder.add(messageLabel, 0, 0, 1, 1, false, true, true, true);
            builder.add(progressBar, 2, 0);
            return builder.getContainer();
        }
    }

    /**
     * getWindow uses the label's window ancestor, so the panel must already be shown in a window.
     * The cursor saved here is the one endProgress puts back.
     */
    public final void beginProgress() {
        messageLabel.setText(Messages.getWaitText());
        progressBar.setValue(0);
        Window window = getWindow();
        savedCursor = window.getCursor();
        window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public final void endProgress() {
        state.stop();
        getWindow().setCursor(savedCursor);
    }

    /**
     * Only clears the state's busy flag, under the instance lock; the widgets are left as they
     * are.
     */
    public void reset() {
        synchronized (this) {
            state.setBusy(false);
        }
    }

    private Window getWindow() {
        return SwingUtilities.getWindowAncestor(messageLabel);
    }

}
