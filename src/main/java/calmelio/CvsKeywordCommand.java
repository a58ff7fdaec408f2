/*
 * Writes an admin command that sets the keyword mode for the given files. Arguments go out in a
 * fixed order: the -k option and mode, then "--", then the source's request data, then the file
 * names.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

final class CvsKeywordCommand extends AbstractOption implements FileCommand {

    private final RequestResponseHandler source;
    private final Collection files;
    private final KeywordMode2 keywordMode;

    public CvsKeywordCommand( RequestResponseHandler source , Collection files , KeywordMode2 keywordMode ) {
        this.source = source;
        this.files = files;
        this.keywordMode = keywordMode;
    }

    @Override
    public TextLine2 getCommandKind() {
        return CommandKinds.ADMIN;
    }

    @Override
    public void execute(XzHandler writer, ProjectContext3 context) throws IOException {
        CommandWriter.writeStrings("-k", this.keywordMode.toString(), writer);
        // "--" ends the options, so file names that begin with "-" are not read as flags.
        CommandWriter.writeString("--", writer);
        // Runs between the options and the file list, using a filter that accepts every entry.
        executeAndUpdate(this.source, AcceptAllFilter2.INSTANCE, context, writer);
        CommandWriter.writeCollection(this.files, writer);
    }
}
