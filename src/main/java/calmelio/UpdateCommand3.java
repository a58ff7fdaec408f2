package calmelio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Update command that sets each listed file to a chosen revision. The constructor copies a
 * non-empty map from repository path to revision string, evaluate runs a filter over the map's
 * keys, and updateAll writes, for each path, a directory message and then a status entry whose
 * revision and sticky tag are both the mapped revision.
 */
public final class UpdateCommand3 extends CommandHandler {

    public static CommandHandler create(Map code) {
        return new UpdateCommand3(code);
    }

    private final Map revisions = new HashMap();

    private UpdateCommand3(Map state) {
        Preconditions.checkTrue(!state.isEmpty());
        // Copied, so later changes to the caller's map do not affect this command.
        revisions.putAll(state);
    }

    @Override
    public boolean evaluate(EntryFilter filter, ViewCallbacks handler,
                            ListenerRegistry3 listener, ProjectContext3 project,
                            ProgressCallback callback) throws CvsException {
        ArrayList context = new ArrayList(revisions.keySet());
        Path cwd = FileUtils.resolveLocal(Path.ROOT, project);
        ResultHandler2 result = NullVisitor.getInstance();
        RegistryListener cl = new DefaultCellWrapper(handler, project.getStatus());
        cl.onAdded(listener);
        try {
            filter.matches(
                new ReportSectionWriter(this, context, cwd),
                result, project, getPolicy());
            // Returns true whatever filter.matches returns; exceptions still propagate after the
            // listener is removed.
            return true;
        } finally {
            cl.onRemoved(listener);
        }
    }

    @Override
    public String describe() {
        return "update";
    }

    final void updateAll(List history, Path startDir,
                         XzHandler sink, ProjectContext3 project)
            throws IOException {
        for(Iterator i = history.iterator(); i.hasNext();) {
            RepositoryPath path = (RepositoryPath) i.next();
            updateFile(path, CvsEntry.createFileEntry(path.getName()), startDir, sink, project);
        }
    }

    private void updateFile(
            RepositoryPath path, CvsEntry status, Path startDir,
            XzHandler sink, ProjectContext3 project)
            throws IOException {
        String revision = (String) revisions.get(path);
        // Every path passed in must have an entry in the revisions map.
        Preconditions.checkNotNull(revision);
        String relativePath = relativePath(path);
        String absolutePath = buildPath(startDir, project, path);
        sink.handle(new DirectoryMessage(
            relativePath, absolutePath));
        status.setRevision(revision);
        status.setStickyTag(revision);
        // Options are reset to null before the status is written.
        status.setOptions(null);
        CommandWriter.writeStatus(status, sink);
    }

    private static String relativePath(RepositoryPath info) {
        String pathString = info.getParentPath();
        // Drops the leading character of the parent path, so "/src/a" gives "src/a" and "/" gives
        // "."; an empty parent path would make substring throw.
        String pathChunk = pathString.substring(1);
        return pathChunk.length() == 0 ? "." : pathChunk;
    }

    private static String buildPath(Path base,
                                    ProjectContext3 ctx,
                                    RepositoryPath path) {
        StringBuffer result = new StringBuffer(200);

        result.append(ctx.getConfig().getRootPath());
        if(!PathUtils2.isRoot(base)) {
            result.append(base.getPath());
        }

        Path parent = path.getParent();
        // A null parent or the root "/" adds nothing; with root path "/repo", a root base and
        // parent "/src", the result is "/repo/src".
        if((parent != null) && (!parent.getPath().equals("/"))) {
            result.append(parent.getPath());
        }

        // Backslashes become forward slashes, so "C:\repo" turns into "C:/repo".
        StringUtil.replaceChar(result, '\\', '/');
        return result.toString();
    }
}
