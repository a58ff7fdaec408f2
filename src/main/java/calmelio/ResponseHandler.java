/*
 * Decodes one CVS server response at a time. The caller reads the response name, then handle reads
 * that response's arguments line by line from the session's Reader and calls the matching
 * CvsOperations method. Responses that carry file contents (Updated, Merged, Template) also get
 * the session itself, so the callback can read the bytes that follow. The Boolean result tells the
 * caller whether to keep reading: null means more responses follow, and TRUE or FALSE ends the
 * exchange.
 */
package calmelio;

import java.io.IOException;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads the arguments of one server response and hands them to the {@link CvsOperations}.
 */
final class ResponseHandler {
    private final CvsOperations callback;

    ResponseHandler(CvsOperations callback) {
        Checks.notNull(callback);
        this.callback = callback;
    }

    /**
     * Handles the response whose name was just read; its arguments follow in the stream.
     *
     * @return TRUE for "ok", FALSE for "error", null when more responses follow
     */
    Boolean handle(String key, ProcessStreams session) throws IOException {
        // The same reader serves every response, so each branch must consume exactly its own
        // argument lines; otherwise the next name read would be misaligned.
        final Reader reader = session.getReader();
        if (key.equals("ok")) {
            callback.commitAll();
            return Boolean.TRUE;
        }
        if (key.equals("error")) {
            callback.markRemoved(readLine(reader));
            return Boolean.FALSE;
        }
        if (key.equals("M")) {
            callback.addFile(readLine(reader));
        } else if (key.equals("E")) {
            callback.removeFile(readLine(reader));
        } else if (key.equals("MT")) {
            callback.markBinary(readLine(reader));
        } else if (key.equals("Valid-requests")) {
            callback.unlockFile(readLine(reader));
        } else if (key.equals("Checked-in")) {
            // Java evaluates arguments left to right, so the three lines are read in the order the
            // server sends them: directory, name, entry line.
            callback.updateEntry(readLine(reader), readLine(reader), readLine(reader));
        } else if (key.equals("New-entry")) {
            callback.clearEntryState(readLine(reader), readLine(reader), readLine(reader));
        } else if (key.equals("Updated") || key.equals("Merged")) {
            final String dir = readLine(reader);
            final String name = readLine(reader);
            final String entryLine = readLine(reader);
            final String mode = readLine(reader);
            // The size is read before the callback runs because the file's bytes follow straight
            // after this line in the stream.
            final int size = parseSize(readLine(reader));
            if (key.equals("Updated")) {
                callback.storeNewFile(dir, name, entryLine, mode, size, session);
            } else {
                callback.storeBinaryFile(dir, name, entryLine, mode, size, session);
            }
        } else if (key.equals("Removed")) {
            callback.removeEntry(readLine(reader), readLine(reader));
        } else if (key.equals("Remove-entry")) {
            callback.dropEntry(readLine(reader), readLine(reader));
        } else if (key.equals("Copy-file")) {
            callback.tagEntry(readLine(reader), readLine(reader), readLine(reader));
        } else if (key.equals("Mod-time")) {
            final String time = readLine(reader);
            try {
                // Locale.US keeps the parsing of month names and zones independent of the default
                // locale.
                callback.setModifiedDate(new SimpleDateFormat("d MMM yyyy HH:mm:ss Z", Locale.US).parse(time));
            } catch (ParseException ex) {
                // A bad timestamp becomes an IOException holding the text, so callers handle only
                // one exception type.
                throw new IOException("Invalid Mod-time '" + time + "'");
            }
        } else if (key.equals("Mode")) {
            callback.revertFile(readLine(reader));
        } else if (key.equals("Set-static-directory")) {
            callback.enableEntry(readLine(reader), readLine(reader));
        } else if (key.equals("Clear-static-directory")) {
            callback.disableEntry(readLine(reader), readLine(reader));
        } else if (key.equals("Set-sticky")) {
            callback.renameEntry(readLine(reader), readLine(reader), readLine(reader));
        } else if (key.equals("Clear-sticky")) {
            callback.clearEntryName(readLine(reader), readLine(reader));
        } else if (key.equals("Template")) {
            final String dir = readLine(reader);
            final String name = readLine(reader);
            callback.writeStream(dir, name, parseSize(readLine(reader)), session);
        } else if (key.equals("Module-expansion")) {
            callback.ignoreFile(readLine(reader));
        } else if (key.equals("Notified")) {
            callback.resolveRevision(readLine(reader), readLine(reader));
        } else if (key.equals("Kopt")) {
            // The keyword mode of the next file is also part of its entry line.
            readLine(reader);
        } else {
            // Any name not listed above aborts the exchange rather than being skipped, since how
            // many lines it takes is not known here.
            throw new IOException("Unexpected response from server: '" + key + "'");
        }
        return null;
    }

    /**
     * Trims before parsing, so " 42\r" gives 42; a non-number such as "abc" becomes an
     * IOException.
     */
    private static int parseSize(String line) throws IOException {
        try {
            return Integer.parseInt(line.trim());
        } catch (NumberFormatException ex) {
            throw new IOException("Invalid file size '" + line + "'");
        }
    }

    /**
     * Reads up to the next '\n', which is consumed but not returned; a '\r' before it stays in the
     * text. At end of stream it returns whatever it has read, possibly an empty string, without
     * error.
     */
    private static String readLine(Reader reader) throws IOException {
        final StringBuilder buffer = new StringBuilder(64);
        for (int c = reader.read(); c >= 0 && c != '\n'; c = reader.read()) {
            buffer.append((char) c);
        }
        return buffer.toString();
    }
}
