package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * Writes an unedit: a Notify ("U") for each file being edited, that is each file with a copy in
 * CVS/Base, then a noop to deliver them. Unless the mode is RELEASE the file gets its content back
 * from that copy; the copy is dropped.
 */
final class MarkUpdatedCommand extends AbstractOption implements FileCommand {
    private static final TextLine2 NOOP = new TextLine2("noop") {
    };

    private final RequestResponseHandler source;
    private final UneditMode mode;

    public MarkUpdatedCommand(RequestResponseHandler source, UneditMode mode) {
        this.source = source;
        this.mode = mode;
    }

    @Override
    public TextLine2 getCommandKind() {
        return NOOP;
    }

    @Override
    public void execute(XzHandler out, ProjectContext3 context) throws IOException {
        executeAndUpdate(source, AcceptAllFilter2.INSTANCE, context, out);
    }

    @Override
    protected void processEntry(RepositoryPath path, CvsEntry status, boolean chosen, PiFilter filter,
            ProjectContext3 context, XzHandler out) throws IOException {
        File local = context.getStatus().toFile(path.getRelativePath());
        // The Base copy sits next to the file under CVS/Base: for src/a.txt it is
        // src/CVS/Base/a.txt.
        File base = new File(new File(new File(local.getParentFile(), "CVS"), "Base"), local.getName());
        // Files that are not chosen, that have no entry or that have no Base copy get no notify.
        if (!chosen || status == null || !base.isFile()) {
            return;
        }
        CommandWriter.writeAbsoluteFile(path, context.getStatus(), "U", "", out);
        if (mode != UneditMode.RELEASE) {
            // In RELEASE mode the working file keeps its current content.
            FileUtils.copyFile(base, local);
            // The restored file takes the Base copy's modification time.
            local.setLastModified(base.lastModified());
        }
        // The Base copy is dropped in every mode.
        base.delete();
    }
}
