/*
 * Serves both as the diff file command, reporting CommandKinds.DIFF, and as a path filter whose
 * accept returns false for every path.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * Writes the "--" separator, the request body and the given entries.
 */
final class DiffWriter extends AbstractOption implements PiFilter, FileCommand{

    private final RequestResponseHandler header;
    private final Collection entries;

    public DiffWriter(RequestResponseHandler header, Collection entries){
        this.header = header;
        this.entries = entries;
    }

    @Override
    public TextLine2 getCommandKind() {
        return CommandKinds.DIFF;
    }

    @Override
    public void execute(XzHandler handler, ProjectContext3 context) throws IOException {
        // The three writes go to the same handler in sequence, so reordering them changes the
        // request.
        CommandWriter.writeString("--", handler);
        // Passes this object as the filter argument, and its accept rejects every path.
        executeAndUpdate(header, this, context, handler);
        CommandWriter.writeCollection(entries, handler);
    }

    @Override
    public boolean accept(ResourcePath path) {
        return false;
    }
}
