/*
 * Writes the argument lines of a commit request, whose kind is always the "ci" line in COMMIT.
 * execute writes the chosen flags in a fixed order, then the optional revision and message, then
 * the separator, the entries through the inherited executeAndUpdate, and the file names last. All
 * settings are fixed at construction.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * Writes the arguments of a commit ("ci"): the options, "--", the entries and contents of the
 * files, then the file names.
 */
final class CvsUpdateCommand extends AbstractOption implements FileCommand {
    private static final TextLine2 COMMIT = new TextLine2("ci") {
    };

    private final RequestResponseHandler source;
    private final Collection files;
    private final boolean force;
    private final boolean recursive;
    private final boolean dryRun;
    private final String revision;
    private final boolean checkEdits;
    private final String message;

    public CvsUpdateCommand(RequestResponseHandler source, Collection files, boolean force,
            boolean recursive, boolean dryRun, String revision, boolean checkEdits, String message) {
        this.source = source;
        this.files = files;
        this.force = force;
        this.recursive = recursive;
        this.dryRun = dryRun;
        this.revision = revision;
        this.checkEdits = checkEdits;
        this.message = message;
    }

    @Override
    public TextLine2 getCommandKind() {
        return COMMIT;
    }

    /**
     * The options follow the command line that CommitAction3.describe shows.
     */
    @Override
    public void execute(XzHandler out, ProjectContext3 context) throws IOException {
        // Recursion is the default, so only its absence is written, as "-l"; "-R" is written only
        // together with "-f". For example, force and recursive give "-f -R", while force alone
        // gives "-l -f".
        if (!recursive) {
            CommandWriter.writeString("-l", out);
        }
        if (force) {
            CommandWriter.writeString("-f", out);
            if (recursive) {
                CommandWriter.writeString("-R", out);
            }
        }
        if (dryRun) {
            CommandWriter.writeString("-n", out);
        }
        if (checkEdits) {
            CommandWriter.writeString("-c", out);
        }
        if (revision != null) {
            CommandWriter.writeStrings("-r", revision, out);
        }
        if (message != null) {
            CommandWriter.writeMessage(message, out);
        }
        CommandWriter.writeString("--", out);
        // Every file of the source passes the accept-all filter, and its entries must come between
        // the separator and the names.
        executeAndUpdate(source, AcceptAllFilter2.INSTANCE, context, out);
        CommandWriter.writeCollection(files, out);
    }
}
