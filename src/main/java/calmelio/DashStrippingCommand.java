/*
 * Sends an update-kind command in three steps: it writes the string "--", runs the inherited entry
 * walk over the reader's files with an accept-all filter, then writes the target path. During that
 * walk, processEntry removes one leading '-' from each present entry's revision, so "-1.4" becomes
 * "1.4", before the inherited processing runs.
 */
package calmelio;

import java.io.IOException;

final class DashStrippingCommand extends AbstractOption implements FileCommand {

	private final Path target;
	private final RequestResponseHandler reader;

	public DashStrippingCommand(Path target, RequestResponseHandler reader) {
		this.target = target;
		this.reader = reader;
	}

	@Override
	public TextLine2 getCommandKind() {
		return CommandKinds.UPDATE;
	}

	@Override
	public void execute(XzHandler output, ProjectContext3 context) throws IOException {
		CommandWriter.writeString("--", output);
		executeAndUpdate(this.reader, AcceptAllFilter2.INSTANCE, context, output);
		CommandWriter.writeEntry(this.target, output);
	}

	@Override
	protected void processEntry(RepositoryPath context, CvsEntry option, boolean startsHistory, PiFilter filter, ProjectContext3 projectContext, XzHandler output) throws IOException {
		// Null entries skip the rewrite and go straight to the inherited processing.
		if (option != null) {
			String original = option.getRevision();
			// A present entry must carry a revision; null fails here.
			Preconditions.checkNotNull((Object) original);

			String trimmed;
			if (original.startsWith("-")) {
				trimmed = original.substring(1);
				option.setRevision(trimmed);
			} else {
				trimmed = original;
			}
			option.setRevision(trimmed);
		}

		super.processEntry(context, option, startsHistory, filter, projectContext, output);
	}
}
