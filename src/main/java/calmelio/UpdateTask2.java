/*
 * Timed action that stores everything TreeView.check needs and passes it on in run3; its name and
 * description come from VersionCheckText.
 */
package calmelio;

import java.util.Date;

public class UpdateTask2 extends TimedAction2 {
    private final TreeView operation;
    private final UpdateCheckSettings source;
    private final ChangeHandler options;
    private final SelectionHandler5 localRoot;
    private final Date modifiedDate;
    private final String tag;
    private final LabelProvider callback;

    public UpdateTask2(TreeView operation, UpdateCheckSettings settings, ChangeHandler options,
            SelectionHandler5 localRoot, Date date, String tag, LabelProvider callback) {
        super();
        this.operation = Preconditions.checkNotNull(operation);
        source = Preconditions.checkNotNull(settings);
        this.options = Preconditions.checkNotNull(options);
        this.localRoot = Preconditions.checkNotNull(localRoot);
        // Only the date and tag may be null; every other argument is checked.
        modifiedDate = date;
        this.tag = tag;
        this.callback = Preconditions.checkNotNull(callback);
        setName(VersionCheckText.getCheckTitle());
        setDescription(VersionCheckText.getCheckDescription());
    }

    @Override
    public void run3() {
        // The two fixed flags, true and false, are passed on unchanged; their meaning lies in
        // TreeView.check.
        operation.check(source, modifiedDate, tag, true, localRoot, options, false, callback);
    }
}
