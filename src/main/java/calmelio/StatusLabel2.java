/*
 * Status label that shows the value at the last entry of its sorted priority store, or the default
 * text when none is found. Values from storeValue are shown through a scheduled refresh task,
 * while storeDefault refreshes at once.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;

final class StatusLabel2 implements ValueSink {
    private final SortedValueMap store;
    private final JLabel label;
    private final String defaultText;
    private final TimedTask refreshTimer;

    public StatusLabel2(String defaultText) {
        this.store = new SortedValueMap();
        this.label = new TruncatingLabel();
        this.defaultText = (String) Preconditions.checkNotNull((Object) defaultText);

        ToolBarBuilder.applyFont(this.label);
        // The first refresh shows the default text before the label's size is locked to its
        // preferred size.
        refresh();
        SwingUtils.lockSizeToPreferred(this.label);

        refreshTimer = new StatusRefreshTask(this, 100, false);
    }

    @Override
    public JComponent getComponent() {
        return label;
    }

    @Override
    public void storeValue(Comparable priority, String value) {
        synchronized (this) {
            store.put(priority, value);
        }

        // Scheduling happens outside the lock, which guards only the store.
        refreshTimer.schedule();
    }

    @Override
    public void storeDefault(Comparable priority, String value) {
        synchronized (this) {
            store.put(priority, value);
        }

        refresh();
    }

    final void refresh() {
        String value;
        synchronized (this) {
            value = (String) store.last();

            if (value == null) {
                value = defaultText;
            }
        }

        // The text is set after the lock is released; the value was read under it.
        label.setText(value);
    }
}
