/*
 * Holds a whole byte array in memory and serves ranges of it as a random-access source. readFully
 * drains a stream one byte at a time until read returns -1, then wraps what it collected.
 */
package calmelio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ByteContent implements RandomAccessSource {
	private final byte[] data;

	public static ByteContent readFully(InputStream s) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while (true) {
			int b = s.read();
			if (b == -1) {
				return new ByteContent(out.toByteArray());
			}

			out.write(b);
		}
	}

	public ByteContent(byte[] data) {
		this.data = data;
	}

	@Override
	public long length() {
		return this.data.length;
	}

	@Override
	public void readInto(byte[] target, long offset, long length) {
		// Copies into target starting at index 0. offset and length are narrowed to int, and
		// arraycopy throws if the range runs past either array.
		System.arraycopy(this.data, (int) offset, target, 0, (int) length);
	}

	@Override
	public InputStream openStream(long offset, long length) {
		return new ByteArrayInputStream(this.data, (int) offset, (int) length);
	}
}
