package calmelio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Locates the files of the settings directory and the temporary directory of this run. The
 * temporary directory is held open by a lock file and deleted when the program exits.
 */
public final class AppDirectories {

	private static File baseDirectory;
	/**
	 * Package-visible; created on the first call to getTempDirectory.
	 */
	static File tempDirectory;

	private AppDirectories() {
	}

	public static synchronized File getBaseDirectory() {
		return baseDirectory;
	}

	public static synchronized void setBaseDirectory(File directory) {
		baseDirectory = directory;
	}

	public static synchronized File resolve(String name) {
		// With no base directory set, new File(null, name) is relative to the working directory.
		return new File(baseDirectory, name);
	}

	public static synchronized File getTempDirectory() {
		if (tempDirectory == null) {
			try {
				final File dir = FileUtils2.createTempDir("calmelio", ".tmp");
				// The lock stream stays open until the shutdown hook closes it.
				final FileOutputStream lock = new FileOutputStream(new File(dir, ".lock"));
				// Assigned only after the lock file opens, so a failure leaves it null and the
				// next call tries again.
				tempDirectory = dir;
				Runtime.getRuntime().addShutdownHook(new StreamCloserThread("Temp directory cleanup", lock));
			} catch (IOException e) {
				// The IOException is rethrown unchecked, so callers need no handler.
				throw new IllegalStateException("Could not create temporary directory", e);
			}
		}
		return tempDirectory;
	}
}
