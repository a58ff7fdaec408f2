/*
 * Diffs two streams, which are read fully and compared by SequenceComparator, and hands each
 * non-empty group of nearby ranges to the subclass's writeBlock. The optional map supplies "eol"
 * and "gutter". "eol" is used both for the comparison and as the written line end. "gutter" sets
 * how far apart ranges may be and still share one hunk.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class DiffFormatter {
	private final Map options;
	private final byte[] eolBytes;

	protected abstract void writeBlock(RangePair[] ranges,
			RecordStore left, RecordStore right, String charset,
			Writer writer) throws IOException;

	protected DiffFormatter(Map map) {
		// A null map becomes an empty map, so later option lookups never run against a null map.
		options = map != null ? Collections.unmodifiableMap(map)
				: Collections.emptyMap();
		String eol = (String) options.get("eol");
		// getBytes uses the platform default charset. Without an "eol" option, null is passed to
		// the comparator.
		eolBytes = eol != null ? eol.getBytes() : null;
	}

	public void writeDiff(InputStream oldStream, InputStream newStream,
			String charset, Writer writer) throws IOException {
		DiffResult result;
		try {
			result = SequenceComparator.compare(ByteContent.readFully(oldStream),
					ByteContent.readFully(newStream), eolBytes);
		} catch (ProcessingException h) {
			throw new IOException(h.getMessage());
		}
		try {
			List hunks = groupHunks(result.getRanges(), getGutter());
			Iterator it = hunks.iterator();
			while (it.hasNext()) {
				List hunk = (List) it.next();
				// Empty hunks are skipped; groupHunks yields exactly one empty hunk when the
				// comparison has no ranges.
				if (hunk.isEmpty())
					continue;
				writeBlock((RangePair[]) hunk.toArray(new RangePair[hunk.size()]),
						result.getLeft(), result.getRight(), charset, writer);
			}
		} finally {
			result.close();
		}
	}

	protected String getEol() {
		if (((String) options.get("eol")) != null)
			return (String) options.get("eol");
		else
			return System.getProperty("line.separator", "\n");
	}

	protected int getGutter() {
		String v = (String) options.get("gutter");
		if (v == null)
			return 0;
		try {
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	protected String decode(ByteKey key, String charset)
			throws UnsupportedEncodingException {
		return new String(key.getBytes(), charset);
	}

	protected void writeEol(Writer writer) throws IOException {
		writer.write(getEol());
	}

	protected void writeLine(String text, Writer writer)
			throws IOException {
		if (text != null)
			writer.write(text);
		writer.write(getEol());
	}

	protected void writeText(String text, Writer writer)
			throws IOException {
		if (text != null)
			writer.write(text);
	}

	// Starts a new hunk when both gaps to the previous range exceed twice the gutter.
	private static List groupHunks(List list, int gutter) {
		List groups = new LinkedList();
		List current = new LinkedList();
		RangePair last = null;
		Iterator it = list.iterator();
		while (it.hasNext()) {
			RangePair r = (RangePair) it.next();
			if (last != null) {
				int g1 = r.getStart1() - 1 - last.getEnd1();
				int g2 = r.getStart2() - 1 - last.getEnd2();
				// With gutter 1, if the previous range ends at 10 on both sides and the next
				// starts at 14, the gaps are 3, which exceeds 2, so a new hunk starts. A start at
				// 13 gives gaps of 2, which keeps the range in the same hunk.
				if (g1 > 2 * gutter && g2 > 2 * gutter) {
					groups.add(current);
					current = new ArrayList();
				}
			}
			current.add(r);
			last = r;
		}
		// Adds the final open hunk, because the loop adds a hunk only when a later range starts a
		// new one.
		if (!groups.contains(current))
			groups.add(current);
		return groups;
	}
}
