/*
 * Decides whether to start an update check and passes a new UpdateChecker to the handler when it
 * should. A manual check runs whenever checking is enabled and otherwise shows a dialog. An
 * automatic check is skipped silently when checking is disabled; unless forced, it is also
 * skipped, with a log line, when the settings turn it off or the interval has not yet passed.
 */
package calmelio;

import java.net.URL;
import java.util.Date;

public final class TreeView {

    private final URL url;

    private final RevisionInfo store;

    private final boolean enabled;

    public TreeView(final URL url, final RevisionInfo store, final boolean enabled) {
        this.url = Preconditions.checkNotNull(url);
        this.store = Preconditions.checkNotNull(store);
        this.enabled = enabled;
    }

    public void check(final UpdateCheckSettings settings, final Date date, final String version, final boolean manual, final SelectionHandler5 context,
            final ChangeHandler handler, final boolean forced, final LabelProvider labels) {
        // Example: manual false, enabled true, forced false, settings enabled and a check due
        // gives update true. The same case with forced true skips both settings tests.
        boolean update = true;
        if (!manual) {
            if (!enabled) {
                update = false;
            } else if (!forced) {
                if (!settings.getEnabled()) {
                    UpdateChecker.LOG.info("Update Check disabled.");
                    update = false;
                } else if (!RefreshPeriod.isRefreshDue(settings.getLastCheckTime(), settings.getCheckInterval())) {
                    UpdateChecker.LOG.info("Last Update Check too early.");
                    update = false;
                }
            }
        } else if (!enabled) {
            // Only a manual request on a disabled checker tells the user; an automatic request
            // ends without a message.
            DialogHelper.showInfoDialogQuiet("Update Check", "Update Check has been disabled in the system properties.", null, context);
            update = false;
        }
        // The checker only ever reaches the handler here, with the same settings object that was
        // consulted above.
        if (update) {
            handler.handle(new UpdateChecker(url, store, date, version, manual, context, settings, labels));
        }
    }
}
