/*
 * Entry action on a FileEntryNode that works only when the node has a single child. It reads that
 * child's FileRevisionPair and shows an info dialog with the text the Describer builds from the
 * pair's status and remote repository. isExecutable and doExecute cast the entry and delegate to
 * canHandle and handle.
 */
package calmelio;

final class ConflictHintHandler extends BaseEntry {

    private final Describer formatter;
    private final SelectionHandler5 parent;

    public ConflictHintHandler(FileEntryNode node, Describer hintFormatter, SelectionHandler5 parent) {
        super(node);

        this.formatter = Preconditions.checkNotNull(hintFormatter);
        this.parent = Preconditions.checkNotNull(parent);
        // Registers this handler as a listener of the node it was built for.
        node.addListener(this);
    }

    protected boolean canHandle(FileEntryNode sn) {
        return sn.getSingleChild() != null;
    }

    protected void handle(FileEntryNode sn) {
        FileRevisionPair info = (FileRevisionPair) sn.getSingleChild().getEntry();
        RepoPath folder = info.getRemoteRepository();
        CvsDirectory repo = info.getStatus();
        // Without a status there is nothing to describe, so no dialog appears.
        if (repo == null) {
            return;
        }

        final String text = formatter.describe(repo, folder);
        // A null description also suppresses the dialog.
        if (text != null) {
            DialogHelper.showInfoDialogQuiet(getName2(), text, null, parent);
        }
    }

    protected void doExecute(Validatable2 entry) {
        handle((FileEntryNode) entry);
    }

    protected boolean isExecutable(Validatable2 entry) {
        return canHandle((FileEntryNode) entry);
    }
}
