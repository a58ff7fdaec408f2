package calmelio;

import java.io.IOException;

/**
 * Concrete writer for arguments in cvs protocol.
 */
class CvsArgumentsWriter implements FileCommand {
	final String module;
	final CheckoutCommand2 source;

	/**
	 * Constructs a new arguments writer.
	 * 
	 * @param server	the request providing path and revision.
	 * @param module	the module argument.
	 */
	CvsArgumentsWriter(CheckoutCommand2 server, String module) {
		source = server;
		this.module = module;
	}

	/**
	 * Returns the command kind.
	 * 
	 * @return the command kind.
	 */
	@Override
	public TextLine2 getCommandKind() {
		return CommandKinds.ARGUMENTS;
	}

	/**
	 * Writes the arguments to the destination.
	 * 
	 * @param sink
	 *            where to write.
	 * @param ctx
	 *            the required context to write the command.
	 * @throws IOException
	 *             iff the stream is broken
	 */
	@Override
	public void execute(XzHandler sink, ProjectContext3 ctx) throws IOException {
		// Writes the arguments in order: -d with the folder of the path, an optional -r revision, then "--", the
		// module and the files.
		CommandWriter.writeString("-d", sink);
		CommandWriter.writeString(
				FileUtils.normalizeEntry(source.source.getParent(), true), sink);
		if (source.tag != null) {
			CommandWriter.writeStrings("-r", source.tag, sink);
		}
		// "--" ends the options, so a module or file name that starts with '-' is not read as an
		// option.
		CommandWriter.writeString("--", sink);
		CommandWriter.writeString(module, sink);
		CommandWriter.writeFileName(ctx
				.getFiles(), sink);
	}
}
