/*
 * ComparedFile that returns the name, file, result writer, provider and stream reader factory
 * given to its constructor; none of them can be reassigned.
 */
package calmelio;

import java.io.File;

public final class RepositoryLocation implements ComparedFile {
	private final String name;
	private final File file;
	private final ResultWriter resultWriter;
	private final StreamReaderFactory streamReaderFactory;
	private final Provider provider;

	public RepositoryLocation(String name, File file,
			ResultWriter resultWriter, Provider provider, StreamReaderFactory streamReaderFactory) {
		this.name = name;
		this.file = file;
		this.resultWriter = resultWriter;
		this.streamReaderFactory = streamReaderFactory;
		this.provider = provider;
	}

	@Override
	public String getName() {
		return this.name;
	}

	/**
	 * The stream source is requested from FileStreamSource for the stored file on each call rather
	 * than kept in a field.
	 */
	@Override
	public StreamSource2 getStreamSource() {
		return FileStreamSource.fromFile(file);
	}

	@Override
	public ResultWriter getResultWriter() {
		return resultWriter;
	}

	@Override
	public File getFile() {
		return file;
	}
	
	@Override
	public StreamReaderFactory getStreamReaderFactory() {
		return streamReaderFactory;
	}

	@Override
	public Provider getProvider() {
		return provider;
	}

}
