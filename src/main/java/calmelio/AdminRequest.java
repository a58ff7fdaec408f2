/*
 * Sends an admin request that sets a revision's log message for a single file. Options go first,
 * then the directory, the entry, the file content, and the file name last.
 */
package calmelio;

import java.io.IOException;

class AdminRequest implements FileCommand {

	final AdminCommand options;

	AdminRequest(final AdminCommand options) {
		this.options = options;
	}

	@Override
	public TextLine2 getCommandKind() {
		return CommandKinds.ADMIN;
	}

	@Override
	public void execute(final XzHandler writer, final ProjectContext3 context) throws IOException {

		// For example, revision 1.2 with message fix is written as -m1.2:fix.
		CommandWriter.writeLines("-m" + options.revision + ":" + options.message, writer);
		CommandWriter.writeString("--", writer);

		final RepositoryResolver resolver = context.getFiles();
		final RemoteAccess remote = context.getLog();
		String path = resolver.buildPath(options.file.getDirectory(), remote);

		// The dot directory is mapped to the repository path that was resolved just above.
		writer.handle(new DirectoryMessage(".", path));

		CommandWriter.writeStatus(options.createEntry(), writer);
		
		CommandWriter.writeFile(options.file, writer);
		CommandWriter.writeString(options.file.getName(), writer);
	}

}
