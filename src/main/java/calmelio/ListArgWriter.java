/*
 * Writes the arguments of an rlog command: "-l" when the command is not recursive, then "--", then
 * each directory path normalized by FileUtils. The order matters because the server reads options
 * until "--".
 */
package calmelio;

import java.io.IOException;
import java.util.List;

/**
 * Writes the arguments to the <code>rlog</code> (list) command to the server.
 */
class ListArgWriter implements FileCommand {

	final RlogCommand command;

	ListArgWriter(RlogCommand arg) {
		command = arg;
	}

	@Override
	public TextLine2 getCommandKind() {
		return CommandKinds.RLOG;
	}

	@Override
	public void execute(XzHandler ioContext, ProjectContext3 serverCaps) throws IOException {
		if (!command.recursive) {
			// no recurse
			CommandWriter.writeString("-l", ioContext);
		}

		// "--" ends the options, so a path starting with '-' is not read as an option.
		CommandWriter.writeString("--", ioContext);
		for (Path path : (List<Path>) command.directories) {
			CommandWriter.writeString(FileUtils.normalizeEntry(path, false), ioContext);
		}
	}
}
