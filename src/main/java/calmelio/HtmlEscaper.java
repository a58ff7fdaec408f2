/*
 * Escapes text for HTML display and formats colours as hex strings. The escaping pass appends to a
 * caller's builder: markup characters and some Latin-1 letters become named entities, newlines
 * become line breaks, other control characters become spaces, and anything above ASCII becomes a
 * numeric character reference.
 */
package calmelio;

import java.awt.Color;

public class HtmlEscaper {
    public static StringBuilder appendEscaped(String text, StringBuilder buffer) {
        return appendEscapedText(text, false, buffer);
    }

    /**
     * A null text leaves the builder untouched and returns it; preserveSpaces decides whether
     * plain spaces turn into non-breaking entities.
     */
    private static StringBuilder appendEscapedText(String text, boolean preserveSpaces, StringBuilder sb) {
        if (text == null) {
            return sb;
        }
        int textLen = text.length();
        for (int i = 0; i < textLen; i++) {
            char ch = text.charAt(i);
            switch (ch) {
                // Characters with a named entity in this switch are written by name; all others
                // fall to the default branch.
                case 196:
                    sb.append("&Auml;");
                    break;
                case 214:
                    sb.append("&Ouml;");
                    break;
                case 220:
                    sb.append("&Uuml;");
                    break;
                case 223:
                    sb.append("&szlig;");
                    break;
                case 228:
                    sb.append("&auml;");
                    break;
                case 246:
                    sb.append("&ouml;");
                    break;
                case 252:
                    sb.append("&uuml;");
                    break;
                case 167:
                    sb.append("&sect;");
                    break;
                case 60:
                    sb.append("&lt;");
                    break;
                case 62:
                    sb.append("&gt;");
                    break;
                case 34:
                    sb.append("&quot;");
                    break;
                // A newline becomes a line break, while a carriage return or tab is turned into a
                // plain space by the default branch.
                case 10:
                    sb.append("<br>");
                    break;
                case 38:
                    sb.append("&amp;");
                    break;
                case 32:
                    if (preserveSpaces) {
                        sb.append("&nbsp;");
                        break;
                    } else {
                        sb.append(ch);
                    }
                    break;
                default:
                    // Anything else is split three ways: control characters become a space,
                    // printable ASCII is copied, and the rest is written by code, e.g. 'é' becomes
                    // "&#233;".
                    if (ch < ' ') {
                        sb.append(" ");
                    } else if (ch < 128) {
                        sb.append(ch);
                    } else {
                        sb.append("&#");
                        sb.append((int) ch);
                        sb.append(";");
                    }
                    break;
            }
        }
        return sb;
    }

    public static String escape(String text, boolean preserveSpaces) {
        // Unlike appendEscaped, text must not be null here because its length sizes the buffer,
        // about 11% over the input, e.g. 90 characters gives capacity 100.
        StringBuilder sb = new StringBuilder(text.length() * 10 / 9);
        appendEscapedText(text, preserveSpaces, sb);
        return sb.toString();
    }

    public static String toHexString(Color color) {
        // Seven characters: '#' followed by two hex digits each for red, green and blue; the alpha
        // channel is dropped.
        StringBuilder builder = new StringBuilder(7);
        builder.append('#');
        StringUtil.appendHex(color.getRed(), 2, builder);
        StringUtil.appendHex(color.getGreen(), 2, builder);
        StringUtil.appendHex(color.getBlue(), 2, builder);
        return builder.toString();
    }
}
