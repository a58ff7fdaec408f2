package calmelio;

import static calmelio.Checks.checkNotNull;

import java.io.File;

/**
 * Sets labels and annotations on entries of a file tree panel's index.
 */
public final class FileLabelManager {
	private final FileInfoCache index;
	private final FileTreePanel host;
	private boolean suspended;

	public FileLabelManager(FileTreePanel host) {
		this.host = checkNotNull(host);
		this.index = host.getSelectionModel();
	}

	/**
	 * Sets a label for <code>file</code>.
	 * @param file  a file or directory
	 * @param label the label text
	 */
	public void setLabel(File file, String label) {
		checkNotNull(file);
		if (suspended) return;

		final Entry node = index.getEntry(file);
		// Files without an entry in the index are ignored silently.
		if (node == null) return;

		node.setLabel(label);
	}

	/**
	 * Annotates <code>file</code>.
	 */
	public void setAnnotation(File file, UpdateStatus status) {
		checkNotNull(file);
		checkNotNull(status);
		if (suspended) return;

		final Entry node = index.getEntry(file);
		if (node == null) return;
		
		node.setAnnotation(status);
	}

	/**
	 * Suspend updates of the filelabelmanager.
	 */
	public void suspendUpdates() {
		// Nothing in this class resumes updates.
		suspended = true;
	}

	/**
	 * Shows the labels set so far: repaints the file table (labels are read from the entries).
	 */
	public void clear() {
		host.getTable().repaint();
	}
}
