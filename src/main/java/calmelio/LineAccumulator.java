package calmelio;

/** Helper for building lines. */
public final class LineAccumulator {

    private final StringBuffer buffer = new StringBuffer();

    /**
     * Yields a line from the cached data.
     *
     * @return next line or <code>null</code> if not available
     */
    public String drain() {
        // An empty buffer gives null, so blank lines are never returned.
        if (buffer.length() == 0) {
            return null;
        }
        String line = buffer.toString();
        buffer.setLength(0);
        return line;
    }

    /**
     * Feeds data to this instance.
     *
     * @param t the token
     * @return full line or <code>null</code> if no full line available yet
     */
    public String feed(String t) {
        // Tokens starting with '+' or '-' are ignored; an empty token throws, since its first
        // character is read.
        if (t.charAt(0) == '+' || t.charAt(0) == '-') {
            // Ignored
        } else if (t.equals("newline")) {
            // A "newline" token drains the buffer, giving null if nothing was collected.
            return drain();
        } else {
            // Only the text after the first space is kept, and a token with no space or a leading
            // space adds nothing; for example, "x hello" appends "hello".
            int pos = t.indexOf(' ');
            if (pos > 0) {
                buffer.append(t.substring(pos + 1));
            }
        }
        return null;
    }
}
