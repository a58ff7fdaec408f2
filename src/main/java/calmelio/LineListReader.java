/*
 * Reads a whole stream into a list of lines and keeps the line ending the stream used. get returns
 * that ending as a LineBreak, or null when none was seen.
 */
package calmelio;

import java.io.IOException;
import java.io.Reader;
import java.util.List;

public class LineListReader implements Provider {
	private static final Logger2 log = ServiceRegistry.getLogger("sc.io.reader");

	/**
	 * Runs with a ToggleGate built from false as the job, and turns a CancelException into an
	 * UnknownTokenException.
	 */
	public static LineListReader read(StreamSource2 stream, StreamReaderFactory readerFactory) throws IOException {
		try {
			return read(stream, readerFactory, new ToggleGate(false));
		} catch (CancelException e) {
			throw new UnknownTokenException();
		}
	}

	public static LineListReader read(StreamSource2 source, StreamReaderFactory readerFactory, Job job) throws IOException, CancelException {
		Reader reader = null;
		try {
			final LineEndingInputStream in = new LineEndingInputStream(source.openStream());
			reader = readerFactory.openReader(in);
			final List lines = new LineCollector().collect(reader, new CancelledCheck(job));

			final String ending = in.getPendingEnding() != null ?
					new String(in.getPendingEnding()) : null;
			final LineBreak lineBreak = ending != null ?
					new LineBreak(ending) : null;
			return new LineListReader(lines, lineBreak);
		} catch (CancelledException e) {
			throw new CancelException();
		} catch (IOException e) {
			log.error("", e);
			throw e;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					log.warn(e);
				}
			}
		}
	}

	private final List lines;
	private final TextWriter header;

	private LineListReader(List lines, TextWriter header) {
		this.lines = lines;
		this.header = header;
	}

	@Override
	public TextWriter get() {
		return header;
	}

	public List getLines() {
		return lines;
	}
}
