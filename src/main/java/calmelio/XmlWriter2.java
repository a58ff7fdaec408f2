/*
 * Streams indented XML to an OutputStream in the given encoding, keeping a stack of open element
 * names so endElement needs no name. The writer is created lazily by the first startElement, which
 * also writes the declaration. A start tag stays open (tagOpen) so attributes can follow; the next
 * element, text or end closes it, and an element with no content is written as a self-closing tag.
 * depth starts at -1 and equals the nesting level of the innermost open element, 0 for the root.
 */
package calmelio;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public final class XmlWriter2 {

	private static final String lineSeparator = System.getProperty("line.separator", "\n");

	private final OutputStream out;
	private final String indentUnit;
	private final String encoding;

	private final ObjectStack openElements = new ObjectStack();
	private Writer writer;
	
	private int depth = -1;
	private boolean tagOpen;

	public XmlWriter2(OutputStream out, String encoding) {
		Preconditions.checkNotNull(out);
		Preconditions.checkNotNull((Object) encoding);
		this.out = out;
		this.encoding = encoding;
		this.indentUnit = "\t";
	}

	public void startElement(String type) throws IOException {
		if (writer == null) {
			writer = new OutputStreamWriter(out, encoding);
			writeHeader();
		} else {
			// For nested elements the parent's tag is closed, then one indent unit is added to the
			// depth indent; startElement a, startElement b and two endElement calls give <a>, then
			// a tab and <b/>, then </a>, each ending in the line separator.
			closeStartTag(true);
			writeIndentUnit();			
		}
		writer.write("<");
		writer.write(type);
		tagOpen = true;
		openElements.push(type);
		depth++;
	}

	public void endElement() throws IOException {
		if (depth < 0) {
			throw new IllegalStateException("More elements closed than opened");
		}
		depth--;

		String type = (String) openElements.pop();		
		if (tagOpen) {
			tagOpen = false;
			writer.write("/>");
		} else {
			writer.write("</");
			writer.write(type);
			writer.write(">");
		}
		writer.write(lineSeparator);
		writeIndent();
	}

	public void writeText(String text, boolean new_line) throws IOException {
		// With new_line false the text follows inline, though each newline in it still becomes the
		// platform separator, with no indentation.
		closeStartTag(new_line);

		int start = 0;
		while (start < text.length()) {
			// With new_line true each text line gets one indent unit beyond the element's depth.
			if (new_line) {
				writeIndentUnit();
			}

			int pos = text.indexOf('\n', start);
			if (pos >= 0) {
				escapeRange(text, start, pos);
				writer.write(lineSeparator);
				if (new_line) {
					writeIndent();
				}
				start = pos + 1;
			} else {
				escapeRange(text, start, text.length());
				start = text.length();
			}
		}

		if (new_line) {
			writer.write(lineSeparator);
			writeIndent();
		}
	}
	
	/**
	 * Writes the specified parameter. No escaping is done for the parameter
	 * value.
	 * 
	 * @param key name of the parameter
	 * @param value value of the parameter
	 */
	public void writeAttribute(String key, String value) throws IOException {
		if (!tagOpen) {
			throw new IllegalStateException("Can only write parameters while " + "element is open.");
		}
		writer.write(" ");
		writer.write(key);
		writer.write("=");
		writeQuoted(value, writer);
	}

	/**
	 * Closes the underlying writer. If the XML is not
	 * complete, an IllegalStateException is thrown.
	 */
	public void close() throws IOException {
		if (tagOpen || depth >= 0) {
			throw new IllegalStateException("Not all elements were closed.");			
		}
		writer.close();
	}


	private void writeHeader() throws IOException {
		// The declaration goes through its own ASCII writer, flushed at once, so it reaches the
		// stream before anything the main writer buffers.
		Writer w = new OutputStreamWriter(out, "ASCII");
		w.write("<?xml version=");
		writeQuoted("1.0", w);
		w.write(" encoding=");
		writeQuoted(encoding, w);
		w.write("?>");
		w.write(lineSeparator);
		w.flush();
	}

	private void writeQuoted(String s, Writer w) throws IOException {
		// Values containing a double quote throw IllegalArgumentException, as the value is written
		// between double quotes without escaping.
		if (StringUtil.containsChar(s, '\"')) {
			throw new IllegalArgumentException("String " + s + " must not contain quotes.");
		}
		w.write('\"');
		w.write(s);
		w.write('\"');
	}

	private void writeIndent() throws IOException {
		int num_indents = depth;
		for (int i = 0; i < num_indents; i++) {
			writeIndentUnit();
		}
	}

	private void writeIndentUnit() throws IOException {
		writer.write(indentUnit);
	}

	private void closeStartTag(boolean new_line) throws IOException {
		if (!tagOpen) {
			return;
		}
		writer.write(">");
		tagOpen = false;
		if (new_line) {
			writer.write(lineSeparator);
			writeIndent();
		}
	}

	private void escapeRange(String s, int start, int end) throws IOException {
		for (int i = start; i < end; i++) {
			char c = s.charAt(i);
			escapeChar(c);
		}
	}

	private void escapeChar(char c) throws IOException {
		switch (c) {
			case '<' :
				writer.write("&lt;");
				break;
			case '>' :
				writer.write("&gt;");
				break;
			case '&' :
				writer.write("&amp;");
				break;
			case '\"' :
				writer.write("&quot;");
				break;
			case '\'' :
				writer.write("&apos;");
				break;
			default :
				writer.write(c);
		}
	}

}
