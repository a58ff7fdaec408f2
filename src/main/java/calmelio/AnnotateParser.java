/*
 * Parses annotate output into one NamedEntryList per file and hands each finished list to the
 * sink. A header line starting with "Annotations for " closes the pending list and opens a new
 * one. Other lines are split into revision, user, date and contents and appended as LogEntry2
 * items. A list reaches the sink only when the next header arrives or execute is called, so the
 * last file is delivered only by a final execute call.
 */
package calmelio;

import java.io.IOException;
import java.io.Reader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class AnnotateParser extends HistoryTrackingItem {
    private NamedEntryList current;
    private static final Logger2 log = SettingsRegistry2.getEntry("javacvs.annotate.parser");
    private final ViewCallbacks sink;
    /**
     * Reads dates written as a two-digit day, an English three-letter month abbreviation and a
     * two-digit year.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy", Locale.US);
    private final StreamReaderFactory filter;

    public static RegistryListener create(ViewCallbacks sink, StreamReaderFactory filter, boolean encoding) {
        return new AnnotateParser(sink, ReaderFactory2.wrap(encoding, filter));
    }

    private AnnotateParser(ViewCallbacks sink, StreamReaderFactory filter) {
        Preconditions.checkNotNull(sink);
        Preconditions.checkNotNull(filter);
        this.sink = sink;
        this.filter = filter;
    }

    @Override
    public void execute() {
        // With nothing pending nothing is sent; clearing afterwards keeps the same list from being
        // sent twice.
        if (current == null) return;
        sink.onObject(current);
        current = null;
    }

    @Override
    public void selectItem(String line, boolean header) {
        if (header) {
            // Header lines of any other kind are ignored and leave the pending list open.
            if (!line.startsWith("Annotations for ")) return;
            execute();
            // The path keeps only the text after the last '/', e.g. "Annotations for src/a.c"
            // gives "a.c"; without a slash it is everything after the prefix.
            int start = line.lastIndexOf('/');
            String path;
            if (start >= 0) {
                path = line.substring(start + 1);
            } else {
                path = line.substring("Annotations for ".length());
            }
            current = new NamedEntryList(path);
        } else {
            parseLine(line);
        }
    }

    private void parseLine(String line) {
        // Content lines that arrive before the first header have no list and are dropped.
        if (current == null) return;
        // The expected shape is "revision (user date): contents"; a line lacking " (" or a later
        // "): " is skipped.
        int sep = line.indexOf(" (");
        if (sep < 0) {
            return;
        }
        int sep2 = line.indexOf("): ", sep + 1);
        if (sep2 < 0) {
            return;
        }
        String revision = line.substring(0, sep).trim();
        String info = line.substring(sep + " (".length(), sep2);
        String contents = decode(line.substring(sep2 + "): ".length()));
        // Splitting at the last space keeps any spaces inside the user part; info with no space at
        // all is skipped.
        int lastSpace = info.lastIndexOf(' ');
        if (lastSpace < 0) {
            return;
        }
        String username = info.substring(0, lastSpace).trim();
        String dateStr = info.substring(lastSpace + 1);
        Date date;

        // An unparseable date is logged and the whole line is dropped.
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            log.error("", e);
            return;
        }
        LogEntry2 entry = new LogEntry2(revision, username, date, contents);
        current.addItem(entry);
    }

    /**
     * Copies the text one char at a time through the reader the factory opens over it; on an
     * IOException it logs and returns whatever was read before the failure.
     */
    private String decode(String text) {
        StringBuffer result = new StringBuffer(text.length());
        StringInputStream input = new StringInputStream(text);
        try {
            Reader reader = filter.openReader(input);
            try {
                int c = reader.read();
                while (c >= 0) {
                    result.append((char)c);
                    c = reader.read();
                }
            } finally {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        } catch (IOException e) {
            log.error("", e);
        }
        return result.toString();
    }
}
