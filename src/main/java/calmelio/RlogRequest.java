package calmelio;

import java.io.IOException;

/**
 * Writes the argument of an rlog call: the repository path of the file.
 */
final class RlogRequest implements FileCommand {
    private final RepositoryPath file;

    RlogRequest(RlogCommand2 source, RepositoryPath file) {
        this.file = file;
    }

    @Override
    public TextLine2 getCommandKind() {
        return CommandKinds.RLOG;
    }

    @Override
    public void execute(XzHandler xzHandler, ProjectContext3 projectContext) throws IOException {
        // The file's normalized repository path is the only argument written.
        CommandWriter.writeString(FileUtils.normalizeEntry(file, false), xzHandler);
    }
}
