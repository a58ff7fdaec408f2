/*
 * Hands entries to the owner option and writes a tagged revision for each path, remembering
 * whether any path was not a root.
 */
package calmelio;

import java.io.IOException;

class FileChangeHandler implements EntryHandler {
	private final XzHandler source;
	private final PiFilter sink;
	private final ProjectContext3 options;
	private final RemoteAccess filter;
	private final RepositoryResolver index;
	private boolean failed;
	private boolean done;
	final AbstractOption owner;

	public FileChangeHandler(AbstractOption owner, XzHandler source, PiFilter sink, ProjectContext3 options) {
		this.owner = owner;
		this.source = source;
		this.sink = sink;
		this.options = options;
		this.filter = options.getLog();
		this.index = options.getFiles();
	}

	@Override
	public void process(RepositoryPath repositoryPath, CvsEntry status, boolean isRoot) throws IOException {
		owner.processEntry(repositoryPath, status, isRoot, sink, options, source);
	}

	@Override
	public void onEntry(Path path) throws IOException {
		CommandWriter.writeRevisionWithTag(path, filter, index, source);
		failed |= !PathUtils2.isRoot(path);
		done = true;
	}

	/**
	 * True when onEntry never ran, or when any path seen was not a root. The |= in onEntry keeps
	 * failed set once one non-root path arrives.
	 */
	public boolean needsRetry() {
		return !done || failed;
	}
}
