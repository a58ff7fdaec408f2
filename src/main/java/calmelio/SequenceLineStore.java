/*
 * Line index for a large source. open splits the whole source into lines once, and each write
 * records the line's offset, length and hash in a TempFilePageCache that can spill pages to a
 * temporary file. Reading a line looks up its offset and length and reads those bytes back from
 * the source.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;

final class SequenceLineStore implements RecordStore {
	public static SequenceLineStore open(RandomAccessSource source,
	                                     TempFileSource storage,
	                                     int fileLength,
	                                     int pageSize) throws IOException {
		final SequenceLineStore result = new SequenceLineStore(source, storage, fileLength, pageSize);

		final LineSplitter splitter = new LineSplitter(null);
		final InputStream content = source.openStream(0, source.length());
		splitter.readLines(content, result);
		content.close();

		return result;
	}

	private final RandomAccessSource source;
	private final TempFilePageCache index;
	private int lineCount;

	private SequenceLineStore(RandomAccessSource source, TempFileSource storage, int fileLength, int pageSize) {
		this.source = source;
		this.index = new TempFilePageCache(storage, fileLength, pageSize);
	}

	@Override
	public void flush() throws IOException {
		index.close();
	}

	@Override
	public void write(ByteKey tokenizerResult) throws IOException {
		// The hash is the String.hashCode of the bytes decoded with the platform default charset.
		final int hash = new String(tokenizerResult.getBytes()).hashCode();
		index.setEntry(lineCount, tokenizerResult.getNumber(), tokenizerResult.length(), hash);
		// The count stops at Integer.MAX_VALUE; reaching it raises IOException instead of wrapping
		// to a negative index.
		if (lineCount >= Integer.MAX_VALUE) throw new IOException("Too many lines.");
		++lineCount;
	}

	@Override
	public int size() {
		return lineCount;
	}

	@Override
	public int readAt(int line) throws IOException {
		// Reads the size field stored with the entry, the line's hash.
		return index.getSize(line);
	}

	@Override
	public ByteKey read(int line) throws IOException {
		final long offset = index.getOffset(line);
		final int length = index.getLength(line);

		final byte[] buf = new byte[length];
		source.readInto(buf, offset, length);

		return new ByteKey(offset, buf);
	}
}
