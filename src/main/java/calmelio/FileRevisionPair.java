/*
 * Pairs an optional local file and an optional remote file, each with a label, for comparison
 * under a fixed repository path, together with an optional revision entry, a status and a remote
 * repository. The file setters accept only null or a file that exists at the time of the call.
 * createDiff wraps both files as stream sources and compares them, using the same reader factory
 * for both sides. getRevisions returns an empty set or a one-element set.
 */
package calmelio;

import java.io.File;
import java.util.Collections;
import java.util.Set;

final class FileRevisionPair implements FileComparisonSource {

	private final RepoPath repository;

	private final StreamReaderFactory context;

	private Entry revision;

	private File localFile;

	private String localLabel;

	private File remoteFile;

	private String remoteLabel;

	private CvsDirectory status;

	private RepoPath remoteRepository;

	public FileRevisionPair(RepoPath repository, StreamReaderFactory context) {
		this.context = context;

		// The repository path is required, but the context is stored without a check.
		Preconditions.checkNotNull(repository);
		this.repository = repository;
	}

	@Override
	public RepoPath getRepository() {
		return this.repository;
	}

	@Override
	public boolean hasLocalFile() {
		return this.localFile != null;
	}

	@Override
	public boolean hasRemoteFile() {
		return this.remoteFile != null;
	}

	@Override
	public FileComparison2 createDiff(SelectionHandler5 handler) {
		StreamSource2 left = FileStreamSource.fromFile(this.localFile);
		StreamSource2 right = FileStreamSource.fromFile(this.remoteFile);

		// The same context is used as the reader factory for both the left and the right side.
		return FileComparison2.compare(this.context, this.context, left, right, handler);
	}

	@Override
	public Set getRevisions() {
		if (this.revision == null) return Collections.emptySet();
		return Collections.singleton(this.revision);
	}

	@Override
	public String toString() {
		return this.localFile + " - " + this.remoteFile + DebugUtils.identityString(this);
	}

	public Entry getRevision() {
		return this.revision;
	}

	public void setRevision(Entry revision) {
		this.revision = revision;
	}

	public File getLocalFile() {
		return this.localFile;
	}

	public String getLocalLabel() {
		return this.localLabel;
	}

	/**
	 * Without an explicit label, a present local file is labelled "0", and a missing local file
	 * gives null.
	 */
	public String getEffectiveLocalLabel() {
		if (this.localLabel != null) return this.localLabel;
		return (this.localFile != null ? "0" : null);
	}

	public File getRemoteFile() {
		return this.remoteFile;
	}

	public String getRemoteLabel() {
		return this.remoteLabel;
	}

	/**
	 * Same fallback as the local side: "0" when a remote file is present, null when it is missing.
	 */
	public String getEffectiveRemoteLabel() {
		if (this.remoteLabel != null) return this.remoteLabel;
		return (this.remoteFile != null ? "0" : null);
	}

	public CvsDirectory getStatus() {
		return this.status;
	}

	public RepoPath getRemoteRepository() {
		return this.remoteRepository;
	}

	public void setLocal(File file, String label) {
		// Rejects a file that does not exist at this moment; passing null clears the local side.
		Preconditions.checkTrue(file == null || file.exists());

		this.localFile = file;
		this.localLabel = label;
	}

	public void setRemote(File file, String label) {
		Preconditions.checkTrue(file == null || file.exists());

		this.remoteFile = file;
		this.remoteLabel = label;
	}

	/**
	 * The repository given here is stored as the remote repository, separate from the path fixed
	 * at construction.
	 */
	public void setStatus(CvsDirectory status, RepoPath repository) {
		this.status = status;
		this.remoteRepository = repository;
	}
}
