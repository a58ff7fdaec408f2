/*
 * Context action that applies only to a non-null file entry whose source node has a directory.
 * When run, the selected files are described and the description is shown in an info dialog titled
 * with the action's name. With no files selected, the view refreshes the node's directory instead.
 */
package calmelio;

import java.util.Set;

public final class ReportingHandler extends ContextAction {
    private final Describer view;
    private final SelectionHandler5 errorSink;

    public ReportingHandler(final Describer describer, final SelectionHandler5 handler) {
        view = Preconditions.checkNotNull(describer);
        errorSink = Preconditions.checkNotNull(handler);
    }

    @Override
    protected boolean isEnabledFor(final TreeTableSelection selection, final FileEntry entry) {
        // Applies only to a non-null entry whose node has a directory (a change set's is the
        // project's).
        if (entry == null)
            return false;

        return entry.getSourceNode().getDirectory() != null;
    }

    @Override
    protected void performFor(final TreeTableSelection selection, final FileEntry entry) {
        final Set activeFiles = entry.getSelectedFiles();

        if (activeFiles.size() > 0)
            reportSelection(activeFiles, errorSink, getName2());
        else
            showResult(entry.getSourceNode().getDirectory());
    }

    /**
     * The check repeats the size test that performFor already makes. A null description means
     * there is nothing to show, so no dialog opens.
     */
    private void reportSelection(final Set files, final SelectionHandler5 handler, final String text) {
        Preconditions.checkTrue(files.size() > 0);
        final String s = view.describeAll(files);

        if (s != null)
            DialogHelper.showInfoDialogQuiet(text, s, null, handler);
    }

    private void showResult(final CvsDirectory directory) {
        view.refresh(directory);
    }
}
