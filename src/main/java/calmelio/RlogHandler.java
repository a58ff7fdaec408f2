package calmelio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Listens to the output of an rlog run and, once it is done, hands one CacheData per RCS file to
 * the cache writer.
 */
final class RlogHandler implements LineListener, ViewCallbacks
{
    private static final Logger2 LOG = ServiceRegistry.getLogger("sm.meta.rlog");

    private final RepoPath root;

    private final ResultWriter2 writer;

    private final RlogParser parser;

    /**
     * Filled by onObject and never cleared here; forward writes every log collected so far.
     */
    private final List logs = new ArrayList();

    public RlogHandler(RepoPath root, ResultWriter2 writer)
    {
        Preconditions.checkNotNull(root);
        Preconditions.checkNotNull(writer);
        this.root = root;
        this.writer = writer;
        // The parser reports finished logs back to this handler through its ViewCallbacks.
        this.parser = new RlogParser(this);
    }

    @Override
    public void setOptions(String line, boolean error, boolean fragment)
    {
        parser.setOptions(line, error, fragment);
    }

    /**
     * Writes the collected logs; returns true when all of them were written.
     */
    public boolean forward(DoubleHandler progress) throws IOException
    {
        // The last log is only complete once the output has ended.
        parser.execute();
        LOG.debug("Writing " + logs.size() + " logs below " + root);

        ProgressIterator iterator = new ProgressIterator(logs, progress);
        while (iterator.hasNext())
        {
            writer.write(toCacheData((RepositoryFile) iterator.next()));
        }
        // Always returns true; a failed write surfaces as an IOException instead.
        return true;
    }

    /**
     * Closing the handler closes the writer it was given.
     */
    public void close() throws IOException
    {
        writer.close();
    }

    /**
     * Each revision becomes an entry named by its number, with the author, the message as label,
     * the date and the dead state; the symbolic names map to their revisions.
     */
    private static CacheData toCacheData(RepositoryFile file)
    {
        RevisionMap map = new RevisionMap(RepositoryPath.of(file.getPath()));
        for (Iterator it = file.getRevisions().iterator(); it.hasNext();)
        {
            // The parser creates each entry with its revision number as the name.
            LogEntry3 entry = (LogEntry3) it.next();
            FileRevisionInfo info = new FileRevisionInfo(entry.getAuthorName());
            // A missing message is stored as the empty string.
            info.setRevision(entry.getMessage() != null ? entry.getMessage() : "");
            info.setAuthor(entry.getAuthor());
            // A missing date becomes timestamp 0.
            info.setTimestamp(entry.getDate() != null ? entry.getDate().getTime() : 0L);
            // Only the exact state "dead" sets the flag; any other state, or none, leaves it
            // false.
            info.setBinary("dead".equals(entry.getState()));
            map.addEntry(info);
        }
        for (Iterator it = file.getSymbolicNames().iterator(); it.hasNext();)
        {
            PathMapping name = (PathMapping) it.next();
            map.putRevision(name.getSource(), name.getTarget());
        }
        // The cache key is the same file path the map was built with, parsed as a RepoPath.
        return CacheData.createFrom(RepoPath.parse(file.getPath()), map);
    }

    // ViewCallbacks: the parser hands each finished log to onObject.

    @Override
    public void onObject(Object log)
    {
        // A log whose RCS file could not be parsed arrives as null.
        if (log != null)
        {
            logs.add(log);
        }
    }

    /**
     * The remaining callbacks carry nothing this handler needs and are ignored.
     */
    @Override
    public void onToggle(boolean busy)
    {
    }

    @Override
    public void onNamedFlags(String statusLine, boolean enabled, boolean first)
    {
    }

    @Override
    public void onName(String name)
    {
    }

    @Override
    public void onPair(RepositoryPath command, CvsEntry response)
    {
    }

    @Override
    public void onEntry(Path selectorPath, boolean indeterminate)
    {
    }
}
