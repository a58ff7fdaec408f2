/*
 * Holds one file and opens a new FileOutputStream on it for each openStream call, which creates or
 * truncates the file or throws FileNotFoundException.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Creates {@link java.io.FileOutputStream}s for a given file. 
 */
public final class FileOutputStreamFactory implements StreamProvider {

	private final File file;

	public FileOutputStreamFactory(File file) {
		Preconditions.checkNotNull(file);
		this.file = file;
	}

	@Override
	public OutputStream openStream() throws FileNotFoundException {
		return new FileOutputStream(file);
	}
}
