package calmelio;

/**
 * Holds one file path plus a revision, timestamp, binary flag and author filled in afterwards.
 */
public final class FileRevisionInfo {

	/**
	 * The only field fixed at construction; the others keep Java defaults until set.
	 */
	private final String path;
	private String revision;
	private long timestamp;
	private boolean binary;
	private String author;

	public FileRevisionInfo(String path) {
		this.path = path;
	}

	public String getRevision() {
		return this.revision;
	}

	/**
	 * Setters are package-private, so only classes in this package fill in the values.
	 */
	void setRevision(String revision) {
		this.revision = revision;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getPath() {
		return this.path;
	}

	public boolean isBinary() {
		return this.binary;
	}

	void setBinary(boolean binary) {
		this.binary = binary;
	}

	public String getAuthor() {
		// Returns "<unknown>" when no author was set or it was set to null.
		return this.author != null?this.author:"<unknown>";
	}

	void setAuthor(String author) {
		this.author = author;
	}
}
