package calmelio;

import java.io.IOException;

/**
 * Writes the export command's arguments for one repository file to the sink.
 */
class ExportArgs implements FileCommand {

    final RepositoryPath file;
    final ExportRequest request;

    ExportArgs(ExportRequest request, RepositoryPath file) {
        this.request = request;
        this.file = file;
    }

    @Override
    public TextLine2 getCommandKind() {
        return CommandKinds.EXPORT;
    }

    @Override
    public void execute(XzHandler sink, ProjectContext3 project) throws IOException {
        // Order matters: the -d option and revision come first, then the optional -r tag, then --
        // to end the options, and then the normalized entry and the file name.
        CommandWriter.writeString("-d", sink);
        CommandWriter.writeString(request.revision, sink);
        if(request.tag != null) {
            CommandWriter.writeStrings("-r", request.tag, sink);
        }
        CommandWriter.writeString("--", sink);
        CommandWriter.writeString(FileUtils.normalizeEntry(file, false), sink);
        CommandWriter.writeFileName(project.getFiles(), sink);
    }
}
