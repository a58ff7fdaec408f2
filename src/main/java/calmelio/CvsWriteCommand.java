/*
 * Writes the arguments of a "watchers" request: only the separator, then the inherited
 * executeAndUpdate with an accept-all filter over the source, then the file names; no options are
 * written.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * Writes the arguments of a watchers request: "--", the entries of the files, then the file names.
 */
final class CvsWriteCommand extends AbstractOption implements FileCommand {
    private static final TextLine2 WATCHERS = new TextLine2("watchers") {
    };

    private final RequestResponseHandler source;
    private final Collection files;

    public CvsWriteCommand(RequestResponseHandler source, Collection files) {
        this.source = source;
        this.files = files;
    }

    @Override
    public TextLine2 getCommandKind() {
        return WATCHERS;
    }

    @Override
    public void execute(XzHandler out, ProjectContext3 context) throws IOException {
        CommandWriter.writeString("--", out);
        // As in the commit command, the entries are written between "--" and the names.
        executeAndUpdate(source, AcceptAllFilter2.INSTANCE, context, out);
        CommandWriter.writeCollection(files, out);
    }
}
