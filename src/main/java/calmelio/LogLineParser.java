package calmelio;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * Parses one line of a log output and collects the files included.
 */
final class LogLineParser
    extends HistoryTrackingItem
{
    /**
     * The date format.
     */
    private final static DateFormat DATE_FORMAT = new SimpleDateFormat("MMM dd HH:mm:ss yyyy", Locale.US);


    /**
     * The callback list.
     */
    private final ViewCallbacks callbacks;

    /**
     * Resolves relative path names.
     */
    private final StatusSource pathResolver;


    /**
     * The file currently being parsed.
     */
    private transient FileHistory currentFile;

    /**
     * The cached files.
     */
    final Set pendingFiles = new HashSet();


    /**
     * Creates a new parser.
     */
    public LogLineParser(ViewCallbacks callbacks,
                          StatusSource pathResolver,
                          RequestResponseHandler handler)
    {
        // initialize fields
        this.callbacks = callbacks;
        this.pathResolver = pathResolver;

        try
        {
            if (false)
            {
                throw (AbortedException)null;
            }

            // add log messages
            handler.handleRequest(new FileCollector(this, pathResolver));
        }
        catch (AbortedException e)
        {
            e.printStackTrace();
        }
        catch (final IOException e)
        {
            e.printStackTrace();
        }
    }


    // CvsParser
    public void selectItem(String line, boolean endOfStream)
    {
        // The end-of-stream call carries no data; remaining files are flushed by finish.
        if (endOfStream)
        {
            return;
        }

        // split line
        TabTokenizer tab = new TabTokenizer(line);
        String name = tab.next();
        String revision = tab.next();
        String date = tab.next();
        String author = tab.next();
        String message = tab.next();
        // A line with fewer than five tab-separated fields is skipped.
        if (message == null)
        {
            // invalid data
            return;
        }

        // analyze filename
        File file;
        // An empty name continues the current file; a change of name flushes the previous file
        // first.
        if (name.length() > 0)
        {
            // resolve to absolute path
            file = pathResolver.toFile(name);

            if (currentFile != null && !currentFile.getFile().equals(file))
            {
                // flush old file
                flushFile(currentFile, true);
                currentFile = null;
            }
            if (currentFile == null)
            {
                currentFile = new FileHistory(file);
            }
        }
        else if (currentFile == null)
        {
            // fail
            return;
        }

        // retrieve creation date
        try
        {
            // An unparsable date drops only this entry; the file stays current.
            Date created = parseDate(date);

            // add entry
            currentFile.addEntry(created, revision, author, message);
        }
        catch (ParseException e)
        {
        }
    }


    // CvsParser
    public void execute()
    {
        // flush first file
        if (currentFile != null)
        {
            // The current file is flushed with filtering, so it is removed from the pending set
            // before the rest are flushed.
            flushFile(currentFile, true);
            currentFile = null;
        }

        // flush remaining files
        for (Iterator i = pendingFiles.iterator(); i.hasNext();)
        {
            File file = (File)i.next();
            // Pending files with no parsed entries are reported with an empty history.
            flushFile(new FileHistory(file), false);
            i.remove();
        }
    }


    /**
     * Forwards a file to the callback.
     */
    private void flushFile(FileHistory file, boolean filter)
    {
        callbacks.onObject(file);
        if (filter)
        {
            pendingFiles.remove(file.getFile());
        }
    }


    /**
     * Analyzes a date line and returns the corresponding date object.
     *
     * @param text The text to analyze
     *
     * @throws ParseException if no correct date can be created
     */
    private static Date parseDate(String text)
        throws ParseException
    {
        // strip prefix and suffix from the text
        int start = Math.max(text.indexOf(' '), 0);
        int end = text.lastIndexOf(' ');
        if (end < 0)
        {
            // A text without any space cannot be split, so it is rejected.
            throw new ParseException("could not find last space in '" + text + "'", 0);
        }
        if (countDigitsAfter(end, text) == 4)
        {
            // the text ends with the year, keep it
            end = text.length();
        }

        // parse the date
        String value = text.substring(start, end).trim();
        return DATE_FORMAT.parse(value);
    }


    /**
     * Returns the number of digits after the specified index.
     *
     * @return The number of digits after the index, or 0 if not only digits follow
     */
    private static int countDigitsAfter(int start, String text)
    {
        int result = 0;
        for (int i = start + 1, n = text.length(); i < n; ++i)
        {
            char value = text.charAt(i);
            // Any non-digit after the index makes the result 0. For example " 2006" gives 4, but "
            // 20a6" gives 0.
            if (!(value >= '0' && value <= '9'))
            {
                // do not allow other values
                return 0;
            }
            ++result;
        }
        return result;
    }
}
