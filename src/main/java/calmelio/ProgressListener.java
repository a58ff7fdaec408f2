package calmelio;

/**
 * Receives progress notifications for files and entries.
 */
public interface ProgressListener {

	/**
	 * Invoked when a file is starting to be processed.
	 *
	 * @param file  The name of the file.
	 * @param index The index of the file.
	 */
	public void fileStarted(String file, int index);

	/**
	 * Invoked when a file has finished being processed.
	 *
	 * @param file  The name of the file.
	 * @param index The index of the file.
	 */
	public void fileFinished(String file, int index);

	/**
	 * Invoked when a new entry is starting.
	 *
	 * @param directory     The name of the directory.
	 * @param name          The name of the entry.
	 * @param index         The index of the entry.
	 * @param estimatedSize The estimated number of entries.
	 */
	public void entryStarted(String directory, String name, int index, int estimatedSize);

	/**
	 * Invoked when an entry has been processed.
	 *
	 * @param directory     The name of the directory.
	 * @param name          The name of the entry.
	 * @param index         The index of the entry.
	 * @param estimatedSize The estimated number of entries.
	 */
	public void entryFinished(String directory, String name, int index, int estimatedSize);
}
