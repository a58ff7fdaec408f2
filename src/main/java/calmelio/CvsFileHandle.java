/*
 * Binds one CVS entry row to its file in a local working directory and to a server repository, so
 * that CVS commands can run on it. create derives the local path from the directory and the row's
 * path. getModuleName reads the file's revision from the CVS entries of its parent directory.
 * fetch and getExecutor build CvsCommand objects, using the repository that getRepository resolves
 * against the current file tree on each call.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

public final class CvsFileHandle implements CvsTarget
{
    private static final Logger2 LOG = ServiceRegistry
                                        .getLogger("sm.command.log");
    private final RepositoryPath          fileInfo;
    private final File                  localFile;
    private final TreeNode2              repository;
    private final File                  workDir;
    private final Controller context;

    public static CvsTarget create(RepositoryPath row, CvsDirectory dir,
        Controller context)
    {
        // Working directory of the CVS directory the row belongs to; both command builders pass it
        // on.
        File workDir = dir.getFile();
        // The leading slash is removed so that the row path resolves under workDir rather than as
        // an absolute path.
        File localFile = new File(workDir,
            FileUtils.stripLeadingSlash(row.getPath()));
        // The repository as this session knows it, with the password entered for it.
        return new CvsFileHandle(row, localFile, dir.resolveRemote(context.getSession().getFileTree()),
            workDir, context);
    }

    /**
     * localFile is not checked here; create always passes a non-null File.
     */
    private CvsFileHandle(RepositoryPath row, File localFile,
        TreeNode2 serverProject, File workDir, Controller context)
    {
        Preconditions.checkNotNull(row);
        Preconditions.checkNotNull(serverProject);
        Preconditions.checkNotNull(workDir);
        Preconditions.checkNotNull(context);
        this.fileInfo = row;
        this.localFile = localFile;
        this.context = context;
        this.repository = serverProject;
        this.workDir = workDir;
    }

    @Override
    public RepositoryPath getEntry()
    {
        return fileInfo;
    }

    @Override
    public File getFile()
    {
        return localFile;
    }

    /*
     * @see CvsTarget#getModuleName()
     */
    @Override
    public String getModuleName()
    {
        File file = localFile;
        Preconditions.checkNotNull(file);
        // Entries are read for the file's parent directory and looked up by the file's simple
        // name; reload must run before findEntry.
        CacheFile entries = new CacheFile(file.getParentFile());
        try
        {
            entries.reload();
            CvsEntry status = entries.findEntry(file.getName());
            // A file without an entry yields null after an info log; a read failure below also
            // yields null, logged as a warning with the exception.
            if(status == null)
            {
                LOG.info("Could not determine revision for file '"
                    + file.getAbsolutePath() + "' - no entry found");
                return null;
            }
            // The value returned is the entry's revision string.
            return status.getRevision();
        }
        catch(IOException x)
        {
            LOG.warn("Could not determine revision for file '"
                + file.getAbsolutePath() + "'", x);
            return null;
        }
    }

    /*
     * @see CvsTarget#getOptions()
     */
    @Override
    public MessageSink getOptions()
    {
        // The same sink that fetch and getExecutor hand to their commands.
        return context.getMessageSink();
    }

    /*
     * @see CvsTarget#getContext()
     */
    @Override
    public Controller getContext()
    {
        return context;
    }

    /*
     * @see ContentFetcher#fetch(String, String)
     */
    @Override
    public CvsCommand fetch(String prefKey, String label)
        throws IOException
    {
        // A new temporary directory under the application temp directory, named from prefKey and
        // label, is given to the command alongside workDir.
        File tmpDir = FileUtils2.createTempDirIn(
            AppDirectories.getTempDirectory(), prefKey, label);
        CvsCommand command = CvsCommand.createWithDirs(getRepository(), tmpDir,
            workDir, context.getMessageSink(), context.getContext(),
            context.getViewContext().getRepository().getRoot());
        // Output of the fetch command is ignored; getExecutor builds its command without this
        // setting.
        command.setIgnoreOutput(true);
        return command;
    }

    /*
     * @see CvsTarget#getExecutor()
     */
    @Override
    public CvsCommand getExecutor()
    {
        // Unlike fetch, uses only the working directory and keeps the output.
        return CvsCommand.createWithDir(getRepository(), workDir,
            context.getMessageSink(), context.getContext(),
            context.getViewContext().getRepository().getRoot());
    }

    private TreeNode2 getRepository()
    {
        // The stored repository is looked up again in the current file tree on every call; without
        // a stored profile the root read from CVS/Root is used, as CvsDirectory.resolveRemote does.
        TreeNode2 known = context.getApplicationContext().getFileTree()
            .findMatching(repository);
        // Falls back to the stored node when the current file tree holds no match.
        return known != null ? known : repository;
    }
}
