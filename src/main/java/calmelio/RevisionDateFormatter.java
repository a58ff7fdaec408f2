/*
 * Action that counts as executable only while the table selection is not empty. When run, it
 * builds a title from the selected items' times and hands every available revision range under the
 * file model's root to the file actions for a patch. isExecutable and doExecute cast the validated
 * source to the selection tracker and delegate to hasRevisions and writeRevisions. The constructor
 * also adds the action as a listener of the tracker it was built with.
 */
package calmelio;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Passes the dates of the selected items, formatted with the file table's date format, on to the file actions.
 */
final class RevisionDateFormatter extends ActionBase {

    /**
     * The source of the files
     */
    private final FileListModel revisionSource;
    /**
     * The destination for the changes
     */
    private final LocalFileActions sink;
    /**
     * The owner to relate to dialogs
     */
    private final SelectionHandler5 scope;
    /**
     * The source with the format to use
     */
    private final ProjectSettings formatSource;

    public RevisionDateFormatter(final TableSelectionTracker selectionTracker,
        final FileListModel revisionSource,
        final LocalFileActions sink,
        final ProjectSettings formatSource,
        SelectionHandler5 scope) {
        super(selectionTracker);

        this.revisionSource = Preconditions.checkNotNull(revisionSource);
        this.sink = Preconditions.checkNotNull(sink);
        this.formatSource = Preconditions.checkNotNull(formatSource);
        this.scope = Preconditions.checkNotNull(scope);

        selectionTracker.addListener(this);
    }

    protected boolean hasRevisions(TableSelectionTracker source) {
        return source.getSelectionCount() > 0;
    }

    protected void writeRevisions(TableSelectionTracker source) {
        // The title comes from the selected items, while the patch entries come from the whole
        // tree under the model root, so the two need not cover the same files.
        final String dateVersion =
            formatDates(source.getSelectedItems(),
                formatSource.getFileTableLayout().getDateFormat());
        // The root must be a PathNode; a null root fails the check in collectEntries.
        final EntryRegistry targets = collectEntries((PathNode) revisionSource.getRootObject());
        // perform the actual changes
        sink.schedulePatch(targets,
            Strings.getChangeReportTitle(dateVersion),
            Strings.getOldVersionLabel(),
            Strings.getNewVersionLabel(),
            scope);
    }

    private EntryRegistry collectEntries(final PathNode root) {
        Preconditions.checkNotNull(root);

        final EntryRegistry result = new EntryRegistry();
        collectRecursive(root, result);
        return result;
    }

    private void collectRecursive(final PathNode current,
        final EntryRegistry result) {
        // first this node
        for (final RevisionRange file : (List<RevisionRange>) current.getItems()) {
            if (!file.isAvailable()) {
                continue;
            }
            result.register(file.getDescriptor(), file.getFromRevision(), file.getToRevision(), file.getRevision());
        }

        // then the children
        for (final PathNode child : (List<PathNode>) current.getChildren()) {
            collectRecursive(child, result);
        }
    }

    private String formatDates(final Set items, final DateFormat format) {
        // A single item gives its formatted time followed by its author in parentheses; otherwise
        // the earliest and latest times are joined as a range.
        if (items.size() == 1) {
            final FileMatcher2 fileItem =
                (FileMatcher2) items.iterator().next();
            final StringBuilder sb = new StringBuilder();
            sb.append(format.format(new Date(fileItem.getTime())));
            sb.append(" (");
            sb.append(fileItem.getAuthor());
            sb.append(")");
            return sb.toString();
        } else {
            // compute min and max
            long min = -1;
            long max = -1;
            for (final FileMatcher2 fileItem : (Set<FileMatcher2>) items) {
                final long when = fileItem.getTime();
                if (min < 0 || when < min) {
                    min = when;
                }
                if (max < 0 || when > max) {
                    max = when;
                }
            }
            final StringBuilder sb = new StringBuilder();
            sb.append(format.format(new Date(min)));
            sb.append(" - ");
            sb.append(format.format(new Date(max)));
            return sb.toString();
        }
    }

    @Override
    protected void doExecute(Validatable2 source) {
        writeRevisions((TableSelectionTracker) source);
    }

    @Override
    protected boolean isExecutable(Validatable2 source) {
        return hasRevisions((TableSelectionTracker) source);
    }
}
