/*
 * Converts text to and from the escaped form used in properties files, and wraps strings in double
 * quotes. escape and quote turn control characters into named escapes such as \n, or into
 * backslash-u escapes with four hex digits built by unicodeEscape. unescape reverses both forms.
 */
package calmelio;

/**
 * Escapes and unescapes strings in the style of properties files.
 */
public class PropertyEscaper {

   /**
    * Converts encoded &#92;uxxxx to unicode chars
    * and changes special saved chars to their original forms.
    */
   public static String unescape(String theString) {
      int len = theString.length();
      StringBuilder out = new StringBuilder(len);
      char aChar;

      for (int x = 0; x < len; ) {
         aChar = theString.charAt(x++);
         // After a backslash, t, r, n and f map to control characters, u reads four hex digits,
         // and any other character stands for itself, so two backslashes give one. A backslash at
         // the very end makes charAt throw StringIndexOutOfBoundsException.
         if (aChar == '\\') {
            aChar = theString.charAt(x++);
            if (aChar == 'u') {
               // Read the xxxx
               try {
                  // Fewer than four characters left, or a non-hex digit, ends in
                  // IllegalArgumentException; the digits 0041 append the char with value 0x41 and
                  // move x past them.
                  int value = Integer.parseInt(theString.substring(x, x + 4), 16);
                  out.append((char) value);
                  x += 4;
               }
               catch (Exception e) {
                  throw new IllegalArgumentException("Malformed \\uxxxx encoding.");
               }
            }
            else {
               if (aChar == 't') aChar = '\t';
               else if (aChar == 'r') aChar = '\r';
               else if (aChar == 'n') aChar = '\n';
               else if (aChar == 'f') aChar = '\f';
               out.append(aChar);
            }
         }
         else {
            out.append(aChar);
         }
      }
      return out.toString();
   }


   /**
    * Escapes the given string.
    *
    * @param str      the source text
    * @param isKey    if true, every space is escaped; otherwise only a leading one
    */
   public static String escape(String str, boolean isKey) {
      StringBuilder outBuffer = new StringBuilder(str.length() * 2);
      escapeInto(str, isKey, outBuffer);
      return outBuffer.toString();
   }

   private static void escapeInto(String str, boolean isKey, StringBuilder out) {
      int sz = str.length();
      for (int i = 0; i < sz; i++) {
         char ch = str.charAt(i);

         // Characters below 32 get a named escape where one exists and a four-digit hex escape
         // otherwise, as does every character above '~', which includes 0x7F and all non-ASCII
         // characters.
         if (ch < 32) {
            switch (ch) {
               case '\n':
                  out.append('\\');
                  out.append('n');
                  break;
               case '\t':
                  out.append('\\');
                  out.append('t');
                  break;
               case '\f':
                  out.append('\\');
                  out.append('f');
                  break;
               case '\r':
                  out.append('\\');
                  out.append('r');
                  break;
               default:
                  appendUnicodeEscape(out, ch);
            }
         }
         else if (ch > '~') {
            appendUnicodeEscape(out, ch);
         }
         else {
            switch (ch) {
               case '\\':
                  out.append('\\');
                  out.append('\\');
                  break;
               case ' ':
                  // Keys escape every space, values only a space at index 0. "a b" as a key
                  // becomes a, backslash, space, b, but as a value it stays "a b". Characters such
                  // as = and : pass through unchanged.
                  if (isKey || (i == 0)) {
                     out.append('\\');
                  }
                  out.append(' ');
                  break;
               default:
                  if (" \t\r\n\f".indexOf(ch) != -1) {
                     out.append('\\');
                  }
                  out.append(ch);
            }
         }
      }
   }

   /**
    * Quotes strings.
    *
    * @param str the value to escape
    */
   public static String quote(String str) {
      StringBuilder out = new StringBuilder(str.length() * 2);
      out.append('\"');
      for (int i = 0; i < str.length(); i++) {
         char c = str.charAt(i);
         if (c == '\\') {
            out.append("\\\\");
         }
         else if (c == '"') {
            out.append("\\\"");
         }
         else if (c >= ' ' && c <= '\u007f') {
            out.append(c);
         }
         else if ("\u00e4\u00f6\u00fc\u00c4\u00d6\u00dc\u00df".indexOf(c) >= 0) {
            out.append(c);
         }
         else if (c == (char) 13) {
            out.append("\\r");
         }
         else if (c == (char) 12) {
            out.append("\\f");
         }
         else if (c == '\t') {
            out.append("\\t");
         }
         else if (c == '\n') {
            out.append("\\n");
         }
         else {
            appendUnicodeEscape(out, c);
         }
      }
      out.append('\"');
      return out.toString();
   }

   private static void appendUnicodeEscape(StringBuilder buffer, char c) {
      buffer.append(unicodeEscape(c));
      return;
   }

    /**
     * The hex digits of the char are padded with '0' at the front to four, so char 0x1 gives 0001,
     * preceded by a backslash and u.
     */
    private static String unicodeEscape(char c) {
      StringBuffer buffer = new StringBuffer(6);
      buffer.append(Integer.toHexString(c));
      StringUtil.padBufferAt(buffer, 4, 0, '0');
      buffer.insert(0, "\\u");
      return buffer.toString();
    }
}
