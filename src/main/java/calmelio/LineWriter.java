/*
 * Writes a document to a writer line by line. A line break is added only after lines flagged as
 * having one, so a final line without a break is written without one.
 */
package calmelio;

import java.io.IOException;
import java.io.Writer;

public final class LineWriter {
	public static void writeAll(Document2 text, Writer output, TextWriter lineBreak) throws IOException {
		// A null line break falls back to LineBreak.LINE_SEPARATOR.
		if (lineBreak == null)
			lineBreak = LineBreak.LINE_SEPARATOR;
		final LineReader2 reader = new LineReader2(text);
		while (reader.hasNext()) {
			NameFlagPair line = reader.readLine();
			output.write(line.getName());
			if (line.isEnabled())
				lineBreak.writeTo(output);
		}
	}
}
