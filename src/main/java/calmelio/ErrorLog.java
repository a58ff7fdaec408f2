package calmelio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * The log of a run that a bug report sends: a file in the log directory, removed when the program
 * exits, and the dialog that offers it.
 */
final class ErrorLog {

    /** Creates the log file in the directory; it is deleted at exit. */
    public static ErrorLog create(File logDirectory) {
        try {
            // The result of mkdirs is ignored. If the directory is missing, createTempFile throws
            // and the catch below handles it.
            logDirectory.mkdirs();
            // Each call gets a unique name, so several runs can log into the same directory.
            File file = File.createTempFile("bugreport-", ".log", logDirectory);
            ErrorLog log = new ErrorLog(file);
            Runtime.getRuntime().addShutdownHook(new CleanupThread(log, file));
            return log;
        } catch (IOException e) {
            // create declares no checked exception, so the IOException is rethrown unchecked.
            throw new UnknownTokenException(e);
        }
    }

    final PrintWriter writer;
    private final File file;
    /**
     * SimpleDateFormat is not thread-safe; it is used only inside synchronized log.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    private ErrorLog(File file) throws IOException {
        this.file = file;
        // UTF-8 is set explicitly, independent of the platform charset.
        this.writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
    }

    public File getFile() {
        return file;
    }

    public synchronized void log(String message) {
        // log does not flush. Lines reach the file only through logAndFlush, logException or
        // reportBug.
        writer.println(timeFormat.format(new Date()) + " " + message);
    }

    public synchronized void logAndFlush(String message) {
        log(message);
        writer.flush();
    }

    public synchronized void logException(Throwable t) {
        t.printStackTrace(writer);
        writer.flush();
    }

    /**
     * Shows the bug report dialog for this log on the event thread: the texts, the log file, and
     * the address, subject and body (a MessageFormat of the file's path) of the mail.
     */
    public void reportBug(String title, String header, String body, String footer,
            String address, String subject, String mailBodyFormat, SelectionHandler5 context) {
        // Flushed first so the offered file holds every line logged so far.
        writer.flush();
        SwingUtilities.invokeLater(new CheckoutTask(this, title, header, body, file, footer,
                address, subject, mailBodyFormat, context));
    }
}
