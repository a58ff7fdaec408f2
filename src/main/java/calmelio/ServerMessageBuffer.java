/*
 * Lines are appended in arrival order. They are read back either one at a time from the end or all
 * at once by drainText, which joins them and empties the list. The peeking methods return null,
 * rather than throwing, when too few lines exist.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Buffer for messages sent from the server.
 */
final class ServerMessageBuffer {
    private final List lines = new ArrayList();

    public ServerMessageBuffer() {
    }

    /**
     * @return the current buffer contents and empties the buffer.
     */
    public String drainText() {
        // filter out the advertisement lines appended by the free edition of the CVSNT server
        if(lines.size() > 3) {
            // Needs more than three lines and an exact match of the final three, which are then
            // removed from the end.
            if("Committed on the Free edition of March Hare Software CVSNT Server.".equals(lines.get(lines.size() - 3))
               && "Upgrade to CVS Suite for more features and support:".equals(lines.get(lines.size() - 2))
               && "http://march-hare.com/cvsnt/".equals(lines.get(lines.size() - 1))) {
                lines.remove(lines.size() - 1);
                lines.remove(lines.size() - 1);
                lines.remove(lines.size() - 1);
            }
        }

        StringBuilder builder = new StringBuilder(500);
        for(Iterator it = lines.iterator(); it.hasNext(); ) {
            // A '\n' precedes each line once text has been written, so ["a", "b"] gives "a\nb"
            // with no trailing newline.
            if(builder.length() > 0) {
                builder.append('\n');
            }
            builder.append((String)it.next());
        }
        // The list is cleared after joining, so a second drain returns "".
        lines.clear();
        return builder.toString();
    }

    public void addLine(String line) {
        Checks.notNull(line);
        lines.add(line);
    }

    public String lastLine() {
        if(lines.size() < 1) {
            return null;
        }
        return (String)lines.get(lines.size() - 1);
    }

    public String secondLastLine() {
        if(lines.size() < 2) {
            return null;
        }
        return (String)lines.get(lines.size() - 2);
    }

    public void removeLast() {
        int index = lines.size() - 1;
        if(index > 0) {
            lines.remove(index);
        }
    }

    public void removeLastTwo() {
        int index = lines.size() - 1;
        if(index > 1) {
            lines.remove(index);
            lines.remove(index - 1);
        }
    }

    public void clear() {
        lines.clear();
    }
}
