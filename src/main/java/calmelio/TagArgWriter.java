/*
 * Writes the arguments of an admin command: "-l" joined with a tag taken from the root revision,
 * then "--", then the revision's own output through executeAndUpdate with an accept-all filter,
 * then the files. The tag comes from the root revision recorded in the state's log.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * Writes the sticky tag option followed by the given files as command arguments.
 */
final class TagArgWriter extends AbstractOption implements FileCommand {

	private final RequestResponseHandler revision;
	private final Collection files;

	public TagArgWriter(RequestResponseHandler revision, Collection files) {
		this.revision = revision;
		this.files = files;
	}

	@Override
	public TextLine2 getCommandKind() {
		return CommandKinds.ADMIN;
	}

	@Override
	public void execute(XzHandler out, ProjectContext3 state) throws IOException {
		CommandWriter.writeString("-l" + extractTag(state), out);
		CommandWriter.writeString("--", out);
		executeAndUpdate(revision, AcceptAllFilter2.INSTANCE, state, out);
		CommandWriter.writeCollection(files, out);
	}

	private String extractTag(ProjectContext3 state) {
		final String currentTag = state.getLog().getRevision(Path.ROOT);
		// Only revisions starting with "T" yield a tag. For example, "Tstable" gives "-lstable",
		// while null or "1.2" gives a bare "-l".
		return currentTag == null || !currentTag.startsWith("T") ? "" : currentTag.substring(1);
	}
}
