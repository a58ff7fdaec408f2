/*
 * Starts an external compare of one working-copy entry against its repository version and queues
 * the work on the controller's task runner. compareFile looks up compare settings by the entry's
 * name and returns quietly when there are none. It then finds the entry's CVS directory, creates a
 * temporary directory, builds a CVS command over both directories and maps the local file to its
 * repository path. The subclass's accept decides whether to continue. createTask wires the fetch,
 * the working-copy source and a writer that saves back to the local file into one task sequence.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

public abstract class BaseCompareAction {
    private final SelectionHandler5 root;
    private final Controller context;

    /**
     * Subclass hook called once the update command exists; returning false abandons the compare
     * after the temporary directory was created but before any task is queued.
     */
    protected abstract boolean accept(UpdateCommand5 updateCommand, Entry entry, SelectionHandler5 selection, Controller controller);

    public BaseCompareAction(Controller controller) {
        context = Preconditions.checkNotNull(controller);
        root = controller.getContext();
    }

    public final void compareFile(Entry entry) {

        ModelProvider3 modelProvider = context.getViewContext().getRepository();

        ExternalCompareSettings settings = ItemLookup.find(entry.getName(), root, context.getApplicationContext().getSettings());

        if (settings == null) {
            return;
        }

        try
        {

            // A one-element list groups into a single group, which the cast and getOnly below rely
            // on.
            Iterable directories = FileGroup.groupByRoot(Collections.singletonList(entry), false);

            CvsDirectory dir = ((FileGroup) Iterables.getOnly(directories)).getRoot();
            File localDir = dir.getFile();

            // The new temporary directory is passed to the command together with the entry's own
            // local directory.
            File tempDir = FileUtils2.createTempDirIn(AppDirectories.getTempDirectory(), "compare", "");

            CvsCommand command = CvsCommand.createWithDirs(dir.resolveRemote(context.getSession().getFileTree()), tempDir, localDir,
                    context.getMessageSink(), root, modelProvider.getRoot());
            command.setIgnoreOutput(true);

            File file = entry.getFile();


            // The command's cache maps the local file to its repository path; the cast assumes a
            // RepositoryPath comes back.
            RepositoryPath remote = (RepositoryPath) command.getCache().toResource(file);

            UpdateCommand5 updateCommand = new UpdateCommand5(remote);

            if (!accept(updateCommand, entry, root, context)) {
                return;
            }

            Task task = createTask(command, remote, updateCommand, file, entry, modelProvider, settings, context.getMessageSink());

            context.getTaskRunner().addRunnable(task);
        }
        catch (IOException e) {
            // Setup I/O failures are reported against the root selection handler instead of
            // propagating, so no task is queued.
            Errors.reportIoError(e, root);
        }
    }

    private Task createTask(CvsCommand command, RepositoryPath remote, UpdateCommand5 updateCommand, File file, Entry entry, ModelProvider3 modelProvider, ExternalCompareSettings settings, MessageSink sink) {

        // The command's config locates the repository file; a ContentsCache over that location
        // feeds the transactional update.
        File localFile = command.getConfig().locate(remote);
        ContentsCache contents = new ContentsCache(localFile, sink);
        TransactionalCommand transaction = new TransactionalCommand(updateCommand, contents, command, sink);
        SourceFile source = new SourceFile(file, CompareStrings.getWorkingCopyLabel(entry));
        FileCallback callback = ParentDirectoryListener.create(context);
        Handler handler = modelProvider.getRoot().getFormat();
        ResultWriter writer = FileSavingWriter.create(file, callback, handler);

        // The same format handler is passed to the writer and twice to CompareTask; the sequence
        // also notifies the application's update listener.
        return TaskSequence.create(new CompareTask(entry.getName(), writer, handler, settings, transaction, source, context, handler, root),
                context.getApplicationContext().getUpdateListener(), root);
    }
}
