/*
 * Action on a file-comparison tree that opens an external compare for the selected file.
 * isExecutable allows it only when the root's single child exists, has a revision entry and
 * compares as CHANGED. doExecute looks up compare settings for that path and builds a writer that
 * saves to the revision's file. It then passes both sides to FileComparer.
 */
package calmelio;

import java.io.File;

final class RepositoryCompareAction extends BaseEntry {
    private final SelectionHandler5 repository;
    private final FileCallback tag;
    private final Controller context;

    public RepositoryCompareAction(
            FileEntryNode parent, FileCallback tag, Controller context, SelectionHandler5 repository) {
        super(parent);
        this.tag = Preconditions.checkNotNull(tag);
        this.context = Preconditions.checkNotNull(context);
        this.repository = Preconditions.checkNotNull(repository);
        // The fields are assigned before this registration, so any callback it triggers sees them
        // set.
        parent.addListener(this);
    }

    protected boolean isApplicable(FileEntryNode selectedRoot) {
        FileComparison selectedNode = selectedRoot.getSingleChild();
        if (selectedNode == null) {
            return false;
        }
        // Assumes every comparison entry here is a FileRevisionPair; anything else throws
        // ClassCastException.
        FileRevisionPair entryPair = (FileRevisionPair) selectedNode.getEntry();
        Entry revision = entryPair.getRevision();
        if (revision == null) {
            return false;
        }
        return selectedNode.getResult() == ComparisonState.CHANGED;
    }

    protected void execute(FileEntryNode selectedRoot) {
        FileComparison selectedFileDescriptor = selectedRoot.getSingleChild();
        // Repeats isApplicable's lookup and throws through checkNotNull if there is no single
        // child.
        Preconditions.checkNotNull(selectedFileDescriptor);
        FileRevisionPair entryPair = (FileRevisionPair) selectedFileDescriptor.getEntry();
        Entry revisionId = entryPair.getRevision();
        File revisionFile = revisionId.getFile();
        ExternalCompareSettings compareSettings =
                ItemLookup.find(selectedFileDescriptor.getPath(), repository, context.getApplicationContext().getSettings());
        // When ItemLookup finds no compare settings for the path, nothing is opened.
        if (compareSettings == null) {
            return;
        }
        Handler handler = context.getViewContext().getRepository().getRoot().getFormat();
        ResultWriter resultWriter = createWriter(selectedRoot, revisionFile, tag, handler);
        File tmpFile1 = entryPair.getLocalFile();
        File tmpFile2 = entryPair.getRemoteFile();
        RepositoryLocation loc1 = new RepositoryLocation("Repository", tmpFile1, null, handler, handler);
        // The writer is attached only when this file is writable, so a read-only file opens with
        // no way to save.
        RepositoryLocation loc2 = new RepositoryLocation("Local", tmpFile2, tmpFile2.canWrite() ? resultWriter : null, handler, handler);
        FileComparer.compareFiles(loc1, loc2, compareSettings,
                selectedFileDescriptor.getPath(), true, context, repository);
    }

    /**
     * Chains the root's document cache, its pending-change handler and the tag callback into one
     * listener, then builds a FileSavingWriter for the file around it.
     */
    private ResultWriter createWriter(
            FileEntryNode selectedRoot, File file, FileCallback tag, Handler handler) {
        DocumentCache cache = selectedRoot.getHandle();
        PendingApplier filterHandler = selectedRoot.getEntry();
        ChainedListener listener = new ChainedListener(cache, filterHandler, tag);
        return FileSavingWriter.create(file, listener, handler);
    }

    @Override
    protected void doExecute(Validatable2 userData) {
        execute((FileEntryNode) userData);
    }

    @Override
    protected boolean isExecutable(Validatable2 userData) {
        return isApplicable((FileEntryNode) userData);
    }
}
