package calmelio;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Copies the date of the single selected transaction to the clipboard, in GMT and in the form
 * that "cvs update -D" accepts, so the working copy can be brought to the state after it.
 */
final class CopyDateAction extends ActionBase {

    CopyDateAction(TableSelectionTracker tracker) {
        super(tracker);
        setName(Strings.getCopyDateLabel());
        setDescription(Strings.getCopyDateTooltip());
        tracker.addListener(this);
    }

    @Override
    protected boolean isExecutable(Validatable2 target) {
        return ((TableSelectionTracker) target).isSingleSelection();
    }

    @Override
    protected void doExecute(Validatable2 target) {
        FileMatcher2 transaction = (FileMatcher2) ((TableSelectionTracker) target).getSingleSelection();
        // A new format on each call; SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(GmtTimeZone.get());
        // The zone is GMT, so the suffix is always +0000; a time of 0 gives "1970-01-01 00:00:00
        // +0000".
        SwingUtils.copyToClipboard(format.format(new Date(transaction.getTime())) + " +0000");
    }
}
