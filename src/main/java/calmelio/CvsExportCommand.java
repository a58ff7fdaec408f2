/*
 * Builds and sends an edit command through one handler. execute first runs executeAndUpdate over
 * the source. It then sends the host and local directory lines, the optional switches and the file
 * list. processEntry is the override that writes an "E" entry line for an entry and tells the
 * project view the entry was removed.
 */
package calmelio;

/**
 * Writes the edit request: entries first, then the "-c" and "-f" switches if set, then "--" and
 * the file list. The server reads arguments in that order.
 */
final class CvsExportCommand extends calmelio.AbstractOption implements calmelio.FileCommand {
    private final calmelio.RequestResponseHandler source;
    private final boolean checkOnly;
    private final boolean force;
    private final calmelio.WatchAction encoding;

    public CvsExportCommand(calmelio.RequestResponseHandler source, boolean checkOnly, boolean force, calmelio.WatchAction encoding) {
        this.source = source;
        this.checkOnly = checkOnly;
        this.force = force;
        this.encoding = encoding;
    }

    @Override
    public calmelio.TextLine2 getCommandKind() {
        return calmelio.CommandKinds.EDIT;
    }

    @Override
    public void execute(calmelio.XzHandler handler, calmelio.ProjectContext3 context) throws java.io.IOException {
        executeAndUpdate(source, calmelio.AcceptAllFilter2.INSTANCE, context, handler);
        // The server records the editor's host and folder and refuses the edit without them.
        handler.handle(new calmelio.TextLine2("Hostname " + calmelio.NotifyMessage.localHost) { });
        handler.handle(new calmelio.TextLine2("LocalDir " + context.getStatus().toFile("").getAbsolutePath()) { });

        if (checkOnly) {
            calmelio.CommandWriter.writeString("-c", handler);
        }

        if (force) {
            calmelio.CommandWriter.writeString("-f", handler);
        }

        // "--" ends the switches, so a file named like "-c" in the list that follows is read as a
        // file and not as an option.
        calmelio.CommandWriter.writeString("--", handler);
        calmelio.CommandWriter.writeDelta(context.getLog(), context.getFiles(), handler);
    }

    @Override
    protected void processEntry(calmelio.RepositoryPath path, calmelio.CvsEntry status, boolean isRecursive, calmelio.PiFilter filter,
                              calmelio.ProjectContext3 context, calmelio.XzHandler handler) throws java.io.IOException {
        // Only recursive calls with an existing entry write anything; a null status or a
        // non-recursive call is skipped. The entry line carries the quoted encoding, and the
        // removal is reported only after the line has been written.
        if (isRecursive && status != null) {
            calmelio.CommandWriter.writeAbsoluteFile(path, context.getStatus(), "E",
                    calmelio.WatchAction.quote(encoding), handler);
            context.getProjectView().onRemove(path, status);
        }
    }
}
