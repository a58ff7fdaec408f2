/*
 * Writes the argument list of an RTAG command to the handler. The -b flag, -r with the branch name
 * and -D with the delete tag are each written only when set in flags. The tag name and then the
 * normalized source path always come last, in that order.
 */
package calmelio;

import java.io.IOException;

class DiffArgumentWriter implements FileCommand {
    final Path source;
    final RepositoryTagCommand flags;

    DiffArgumentWriter(final RepositoryTagCommand flags, final Path source) {
        this.flags = flags;
        this.source = source;
    }

    @Override
    public TextLine2 getCommandKind() {
        return CommandKinds.RTAG;
    }

    @Override
    public void execute(final XzHandler handler, final ProjectContext3 info) throws IOException {
        if(flags.branchMode) {
            CommandWriter.writeString("-b", handler);
        }
        if(flags.branchName != null) {
            CommandWriter.writeStrings("-r", flags.branchName, handler);
        }
        if(flags.deleteTag != null) {
            CommandWriter.writeStrings("-D", flags.deleteTag, handler);
        }
        CommandWriter.writeString(flags.tagName, handler);
        CommandWriter.writeString(FileUtils.normalizeEntry(source, false), handler);
    }
}
