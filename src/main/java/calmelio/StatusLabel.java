/*
 * Wraps a JLabel whose title and icon may be set from any thread. setTitle and setIcon store the
 * value under the object's lock and schedule the TimedRunnable built with a 100 ms delay.
 * applyPending copies the latest pending values and applies them through setSubtitle and
 * setDisabledIcon, which require the event dispatch thread. Values set and replaced between two
 * runs are never shown.
 */
package calmelio;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public final class StatusLabel implements calmelio.LabelSink {
    final JLabel label;
    private final calmelio.TimedTask updater;
    private String pendingText;
    private Icon pendingIcon;

    public static calmelio.StatusLabel createCentered(String text, JLabel label) {
        label.setHorizontalAlignment(SwingConstants.CENTER);
        calmelio.SwingUtils.measureText(label, text);
        return new calmelio.StatusLabel(label);
    }

    public static calmelio.StatusLabel createLeading(String text, JLabel label) {
        label.setHorizontalAlignment(SwingConstants.LEADING);
        calmelio.SwingUtils.measureText(label, text);
        return new calmelio.StatusLabel(label);
    }

    private StatusLabel(JLabel label) {
        this.label = label;
        this.updater = new calmelio.TimedRunnable(this, 100, false);
    }

    @Override
    public JLabel getComponent() {
        return label;
    }

    @Override
    public void setTitle(String text) {
        synchronized (this) {
            this.pendingText = text;
        }

        updater.schedule();
    }

    @Override
    public void setSubtitle(String text) {
        calmelio.EdtUtils.assertEdt();
        label.setText(text);
    }

    @Override
    public void setMessage(String text) {
        // The tooltip change is handed to EdtUtils.runOnEdt as a TooltipUpdater instead of being
        // applied directly.
        calmelio.EdtUtils.runOnEdt(new calmelio.TooltipUpdater(this, text));
    }

    @Override
    public void setIcon(Icon icon) {
        synchronized (this) {
            this.pendingIcon = icon;
        }

        updater.schedule();
    }

    @Override
    public void setDisabledIcon(Icon icon) {
        calmelio.EdtUtils.assertEdt();

        synchronized (this) {
            this.pendingIcon = icon;
        }

        // The icon is also stored as pending, so a later applyPending does not bring back an older
        // icon.
        label.setIcon(icon);
    }

    final void applyPending() {
        String text;
        Icon icon;

        // The copy is taken under the lock and the Swing calls are made outside it, so setters on
        // other threads never wait on label updates.
        synchronized (this) {
            text = pendingText;
            icon = pendingIcon;
        }

        setSubtitle(text);
        setDisabledIcon(icon);
    }
}
