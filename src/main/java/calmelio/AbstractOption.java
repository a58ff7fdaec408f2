/*
 * Handles each entry of a server response and decides what to write for it. execute lets a
 * FileChangeHandler built around this object process the response and returns whether that handler
 * needs a retry; executeAndUpdate then writes a delta from the context's log and files.
 * processEntry picks a tag, status, file option or directory through CommandWriter, calling the
 * overridable isUpToDate and transferEntry.
 */
package calmelio;

import java.io.IOException;
import java.util.Date;

public class AbstractOption {

    protected final boolean execute(RequestResponseHandler handler, PiFilter filter, ProjectContext3 context, XzHandler writer) throws IOException {
        FileChangeHandler responseHandler = new FileChangeHandler(this, writer, filter, context);
        handler.handleResponse(responseHandler);
        // The result is read only after handleResponse has fed the whole response to this handler;
        // true makes executeAndUpdate write the delta.
        return responseHandler.needsRetry();
    }

    protected final void executeAndUpdate(RequestResponseHandler handler, PiFilter filter, ProjectContext3 context, XzHandler writer) throws IOException {
        if (execute(handler, filter, context, writer)) {
            CommandWriter.writeDelta(context.getLog(), context.getFiles(), writer);
        }
    }

    protected void processEntry(RepositoryPath entry, CvsEntry status, boolean wasIdentical, PiFilter filter, ProjectContext3 editor, XzHandler writer) throws IOException {
        boolean none = false;
        Checks.notNull(entry);
        Checks.notNull(writer);
        Checks.notNull(editor);
        if (status == null) {
            none = true;
        } else if (status.isUnchanged() && !wasIdentical) {
            return;
        }

        if (none) {
            if (!filter.accept(entry)) {
                CommandWriter.writeTag(entry, writer);
            }
            return;
        }

        // oldDate is read before setDate(null) clears a status that reports no date, so the final
        // check still sees the earlier value.
        Date oldDate = status.getDate();
        boolean hasDate = status.hasDate();
        if (!hasDate) {
            status.setDate(null);
        }
        CommandWriter.writeStatus(status, writer);
        // Only entries that were identical and are not modified go past this point.
        if (!wasIdentical || status.isModified()) {
            return;
        }
        // The entry is transferred if its status has a date, had no date before, or the editor
        // reports it modified since oldDate; otherwise only its directory is written.
        if (hasDate || (oldDate == null) || isUpToDate(entry, oldDate, editor)) {
            transferEntry(entry, status, editor, writer);
        } else {
            CommandWriter.writeDirectory(entry, writer);
        }
    }

    protected boolean isUpToDate(RepositoryPath path, Date date, ProjectContext3 editor) {
        return editor.getEditor().isModifiedSince(path, date);
    }

    protected void transferEntry(RepositoryPath entry, CvsEntry status, ProjectContext3 editor, XzHandler writer) throws IOException {
        Permission perm = editor.getEditor().statusOf(entry);
        CommandWriter.writeFileOption(entry, status.isBinary(), perm, writer);
    }
}
