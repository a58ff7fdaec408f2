/*
 * Writes a tree of SettingsNode elements as XML text to a Writer, starting with a declaration that
 * names the encoding when one is set. Text is built in one reused buffer and pushed to the writer
 * after the declaration, after each closing tag and at the end. An IOException during those pushes
 * goes to handleException instead of leaving write. Element and attribute names are written as
 * given, while attribute values and text are escaped.
 */
package calmelio;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

public class XmlWriter {
    /**
     * Uses the system line separator, or "\n" when the property is unset.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    /**
     * Appends each character, replacing the five XML special characters. For example, a<b & "c"
     * becomes a&lt;b &amp; &quot;c&quot;. str must be non-null.
     */
    public static void escape(final String str, final StringBuffer sb) {
        for (int i = 0; i < str.length(); ++i) {
            appendEscaped(str.charAt(i), sb);
        }
    }


    /**
     * Shared by every nested writeElement call. Text appended by a parent stays here until a
     * child's flush pushes it out, which keeps the output in document order.
     */
    private final StringBuffer buffer = new StringBuffer();
    private final boolean indent;
    private final Writer out;
    private final String indentUnit;
    private final String encoding;

    /**
     * A null encoding leaves the encoding attribute out of the declaration. indentUnit is repeated
     * once per nesting level.
     */
    public XmlWriter(final Writer out, final String indentUnit, final boolean indent, final String encoding) {
        Preconditions.checkNotNull(out);
        Preconditions.checkNotNull(indentUnit);
        this.out = out;
        this.indentUnit = indentUnit;
        this.indent = indent;
        this.encoding = encoding;
    }

    public void flush() throws IOException {
        out.flush();
    }

    public void close() throws IOException {
        out.close();
    }

    public void write(final XmlDocument document) throws IOException {
        // Drops anything left over from an earlier call.
        buffer.setLength(0);
        buffer.append("<?xml version=");
        buffer.append('"');
        buffer.append("1.0");
        buffer.append('"');
        if (encoding != null) {
            buffer.append(" encoding=");
            buffer.append('"');
            buffer.append(encoding);
            buffer.append('"');
        }
        buffer.append("?>");
        appendNewline(buffer);
        flushBuffer(buffer);

        // The root is written at depth 0. The following flush is needed because an element closed
        // as an empty tag returns without flushing.
        writeElement(document.getRoot(), 0);
        flushBuffer(buffer);
        flush();
    }

    private void appendAttribute(final String name, final String value, final StringBuffer sb) {
        sb.append(name);
        sb.append("=");
        sb.append('"');
        escape(value, sb);
        sb.append('"');
    }

    private void appendNewline(final StringBuffer sb) {
        sb.append(LINE_SEPARATOR);
    }

    /**
     * The attribute loop takes names from getAttributeNames, while nested elements come from children().
     */
    private void writeElement(final SettingsNode element, final int deepness) {
        final String name = element.getName();
        appendIndent(deepness, 0);
        buffer.append('<');
        buffer.append(name);

        // Attributes are written in the order getAttributeNames returns them.
        for (final Iterator it = element.getAttributeNames().iterator(); it.hasNext();) {
            final String attributeName = (String) it.next();
            final String value = element.getProperty(attributeName);
            buffer.append(' ');
            appendAttribute(attributeName, value, buffer);
        }

        final String key = element.getText();
        // An element with no text and no children is closed as an empty tag.
        if (key == null && !element.hasChildren()) {
            buffer.append("/>");
            appendNewline(buffer);
            return;
        }
        // With indenting off, an element with only text is written on one line, for example
        // <a>text</a>.
        buffer.append('>');
        // Elements with children always get line breaks and indentation, even when indenting is off.
        final boolean useIndent = indent || element.hasChildren() ? true : false;
        if (useIndent) {
            appendNewline(buffer);
        }
        if (key != null) {
            if (useIndent) {
                appendIndent(deepness + 1, 0);
            }
            // Text content is written escaped.
            escape(key, buffer);
            if (useIndent) {
                appendNewline(buffer);
            }
        }
        // Children are written one level deeper, after the element's own text.
        for (final Iterator it = element.children(); it.hasNext();) {
            final SettingsNode node = (SettingsNode) it.next();
            writeElement(node, deepness + 1);
        }
        if (useIndent) {
            appendIndent(deepness, 0);
        }
        buffer.append("</");
        buffer.append(name);
        buffer.append(">");
        appendNewline(buffer);
        // Flushing after each closing tag also pushes out everything that nested calls appended
        // before it.
        flushBuffer(buffer);
    }

    /**
     * Appends indentUnit once per level, followed by additionalPadding spaces; every shown call
     * passes 0 padding.
     */
    private void appendIndent(int deepness, final int additionalPadding) {
        while (deepness-- > 0) {
            buffer.append(indentUnit);
        }
        for (int i = additionalPadding; i-- > 0;) {
            buffer.append(' ');
        }
    }

    private void flushBuffer(final StringBuffer buffer) {
        try {
            out.write(buffer.toString());
        } catch (final IOException e) {
            // The buffer is cleared whether or not the write succeeded, so text that failed to
            // write is dropped if handleException returns.
            Preconditions.handleException(e);
        }
        buffer.setLength(0);
    }

    /**
     * Only these five characters are replaced; every other character, control characters included,
     * is copied unchanged.
     */
    private static void appendEscaped(final char ch, final StringBuffer buffer) {
        switch (ch) {
            case '<':
                buffer.append("&lt;");
                break;
            case '>':
                buffer.append("&gt;");
                break;
            case '&':
                buffer.append("&amp;");
                break;
            case '\"':
                buffer.append("&quot;");
                break;
            case '\'':
                buffer.append("&apos;");
                break;
            default:
                buffer.append(ch);
                break;
        }
    }
}
