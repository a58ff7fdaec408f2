package calmelio;

import java.io.IOException;

/**
 * Writes the arguments of an admin call that replaces a revision's log message: "-mREV:MESSAGE",
 * the file's entry with that revision, and the file.
 */
final class AdminRequest implements FileCommand {
    private final AdminCommand command;

    AdminRequest(AdminCommand command) {
        this.command = command;
    }

    @Override
    public TextLine2 getCommandKind() {
        return CommandKinds.ADMIN;
    }

    @Override
    public void execute(XzHandler writer, ProjectContext3 context) throws IOException {
        CommandWriter.writeString("-m" + command.revision + ":" + command.message, writer);
        CommandWriter.writeStatus(command.createEntry(), writer);
        CommandWriter.writeDirectory(command.file, writer);
        CommandWriter.writeEntry(command.file, writer);
    }
}
