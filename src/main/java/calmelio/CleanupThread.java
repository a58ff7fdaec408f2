/*
 * Closes the owner's writer, then deletes the temp file. If closing throws, the deletion is
 * skipped and nothing is reported.
 */
package calmelio;

import java.io.File;

class CleanupThread extends Thread {
	final File tempFile;
	final ErrorLog owner;
	
	CleanupThread(final ErrorLog owner, final File tempFile) {
		this.owner = owner;
		this.tempFile = tempFile;
	}
	
	@Override
	public void run() {
		try {
			owner.writer.close();
			tempFile.delete();
		} catch (final Exception e) {}
	}
}
