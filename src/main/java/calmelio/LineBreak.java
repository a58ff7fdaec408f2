/*
 * Writes a fixed separator string to a Writer; LINE_SEPARATOR uses the line.separator system
 * property, falling back to "\n".
 */
package calmelio;

import java.io.IOException;
import java.io.Writer;

public class LineBreak implements TextWriter {

	public static LineBreak LINE_SEPARATOR = new LineBreak(System.getProperty("line.separator", "\n"));

	private final String separator;

	public LineBreak(String separator) {
		this.separator = separator;
	}

	@Override
	public void writeTo(Writer writer) throws IOException {
		writer.write(this.separator);
	}
}
