/*
 * Writes the arguments of a CVS update request. The optional flags come in a fixed order: -A, -f,
 * -D with its date, -r with its revision, -k with the mode. Then come "--", the entries, passed to
 * executeAndUpdate with a filter that accepts everything, and finally the target path. Flags that
 * are false or null are left out.
 */
package calmelio;

import java.io.IOException;

/**
 * The cvs <code>update</code> command.
 *
 */
final class UpdateCommand4 extends AbstractOption implements FileCommand {
    private final RequestResponseHandler entries;
    private final boolean resetSticky;
    private final boolean force;
    private final String dateSpec;
    private final String revisionSpec;
    private final KeywordMode2 keywordMode;
    private final RepositoryPath target;

    public UpdateCommand4(final RequestResponseHandler entries,
                          final boolean resetSticky,
                          final boolean force,
                          final String dateSpec,
                          final String revisionSpec,
                          final KeywordMode2 keywordMode,
                          final RepositoryPath target) {
        super();
        this.entries = entries;
        this.resetSticky = resetSticky;
        this.force = force;
        this.dateSpec = dateSpec;
        this.revisionSpec = revisionSpec;
        this.keywordMode = keywordMode;
        this.target = target;
    }

    @Override
    public TextLine2 getCommandKind() {
        return CommandKinds.UPDATE;
    }

    @Override
    public void execute(final XzHandler out,
                        final ProjectContext3 context) throws IOException {
        if (resetSticky) {
            CommandWriter.writeString("-A", out);
        }
        if (force) {
            CommandWriter.writeString("-f", out);
        }
        if (dateSpec != null) {
            CommandWriter.writeStrings("-D", dateSpec, out);
        }
        if (revisionSpec != null) {
            CommandWriter.writeStrings("-r", revisionSpec, out);
        }
        if (keywordMode != null) {
            CommandWriter.writeStrings("-k", keywordMode.toString(), out);
        }
        // "--" marks the end of the options, so the entry and path arguments that follow cannot be
        // read as flags.
        CommandWriter.writeString("--", out);

        executeAndUpdate(entries, AcceptAllFilter2.INSTANCE, context, out);

        // The target is written last, after the entries that executeAndUpdate produced.
        CommandWriter.writeEntry((ResourcePath) target, out);
    }
}
