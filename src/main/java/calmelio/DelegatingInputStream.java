package calmelio;

import java.io.IOException;
import java.io.InputStream;

/**
 * This input stream delegates all requests to the input stream passed into the
 * constructor but won't close the underlying stream.
 */
public final class DelegatingInputStream extends InputStream {

	private final InputStream source;
	
	public DelegatingInputStream(InputStream source) {
		Preconditions.checkNotNull(source);
		this.source = source;
	}

	@Override
	public int read() throws IOException {
		return source.read();
	}
	
	@Override
	public int read(byte[] buffer) throws IOException {
		return source.read(buffer);
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		return source.read(buffer, offset, length);
	}
	
	@Override
	public long skip(long length) throws IOException {
		return source.skip(length);
	}

	@Override
	public int available() throws IOException {
		return source.available();
	}

	@Override
	public synchronized void mark(int read_limit) {
		source.mark(read_limit);
	}
	
	@Override
	public synchronized void reset() throws IOException {
		source.reset();
	}
	
	@Override
	public boolean markSupported() {
		return source.markSupported();
	}

	/**
	 * Does nothing, so callers can hand this stream to code that closes it while the source stays
	 * usable.
	 */
	@Override
	public void close() {
		// the underlying stream stays open
	}
	
}
