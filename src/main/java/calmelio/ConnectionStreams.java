package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * The ConnectionStreams class represents a unique association
 * between a CvsConnection and the streams it uses to communicate
 * with the remote server. Users of a ConnectionStreams instance
 * have to clean up after communication - use the #dispose method
 * for this.
 */
public final class ConnectionStreams implements ReaderFactory, ProcessStreams,
        WriterFactory2 {
    private static final Logger2 log;
    private final CvsConnection connection;
    private final StreamFilter2 streamFactory;
    private InputStream input;
    private OutputStream output;
    private Reader reader;
    private Writer writer;
    private InputStream rawInput;
    private OutputStream rawOutput;
    private DeflaterOutputStream compressor;
    private boolean compressed;

    static {
        log = SettingsRegistry2.getEntry("javacvs.connectionstreams");
    }

    public ConnectionStreams(CvsConnection connection, StreamFilter2 streamFactory) {
        Checks.notNull(connection);
        Checks.notNull(streamFactory);

        this.connection = connection;
        this.streamFactory = streamFactory;
        // The constructor wraps the connection streams through the filter, so readers and writers
        // are ready at once.
        setInput(connection.getInputStream());
        setOutput(connection.getOutputStream());
    }

    @Override
    public Reader openReader(InputStream input) {
        // The reader and writer types follow the compressed flag read at creation time, so
        // setCompressed affects only streams opened later.
        return compressed ? new Utf8InputStream(input)
                          : new UnsignedByteReader(input);
    }

    @Override
    public Writer createWriter(OutputStream output) {
        return compressed ? new Utf8Writer(output)
                          : new Latin1Writer(output);
    }

    @Override
    public ReaderFactory getSession() {
        return this;
    }

    @Override
    public WriterFactory2 getResult() {
        return this;
    }

    @Override
    public Reader getReader() {
        return reader;
    }

    @Override
    public Writer getWriter() {
        return writer;
    }

    @Override
    public InputStream getInputStream() {
        return rawInput;
    }

    @Override
    public OutputStream getOutputStream() {
        return rawOutput;
    }

    /**
     * Flush the streams, also finishing the compressor if used.
     */
    @Override
    public void flush() throws IOException {
        // The writer is flushed first so buffered characters reach the compressor before it is
        // finished.
        writer.flush();

        if(compressor != null) {
            // Finishing writes the remaining deflated data; the marker goes to the error log only
            // when compression was started.
            compressor.finish();
            writeLine("@until here the content is gzipped@", streamFactory.openErrorOutput());
        }

        output.flush();
    }

    /**
     * Dispose the current communication streams and the connection
     * this instance uses.
     */
    @Override
    public void dispose() {
        try {
            if(output != null) {
                try {
                    output.close();
                } catch(IOException ex) {
                    log.error("error closing output stream", ex);
                }
            }

            if(input != null) {
                try {
                    input.close();
                } catch(IOException ex) {
                    log.error("error closing input stream", ex);
                }
            }
        } finally {
            // The connection is released even if closing a stream throws a runtime exception.
            connection.close();
        }
    }

    /**
     * Enable the gzip compression using the Deflater.
     * The decompression uses the Inflater class.
     */
    public void startCompression() throws IOException {
        // flush all direct output
        writer.flush();
        // Plain output is flushed before switching, so no uncompressed bytes are left behind once
        // the compressor replaces the streams.
        output.flush();

        // log
        writeLine("@from now on the content is gzipped@", streamFactory.openOutput());
        writeLine("@from now on the content is gzipped@", streamFactory.openErrorOutput());

        // create compressing output stream
        compressor = new DeflaterOutputStream(connection.getOutputStream(),
                new Deflater(6));

        setOutput(compressor);

        // create decompressing input stream
        setInput(new InflaterInputStream(connection.getInputStream()));
    }

    /**
     * Switches subsequently created readers and writers to the
     * alternative implementations.
     */
    public void setCompressed() {
        compressed = true;
    }

    private void setInput(InputStream input) {
        this.rawInput = input;
        // The raw stream is kept for direct access while reader and writer use the filtered one.
        this.input = streamFactory.wrapInput(input);
        reader = openReader(this.input);
    }

    private void setOutput(OutputStream output) {
        this.rawOutput = output;
        this.output = streamFactory.wrapOutput(output);
        writer = createWriter(this.output);
    }

    private void writeLine(String line, OutputStream output)
        throws IOException {
        // A null log stream means logging is off and nothing is written.
        if(output == null) {
            return;
        }

        OutputStreamWriter writer = new OutputStreamWriter(output);

        // write line to writer, ensuring line-ending
        writeLine(line, writer);
        writer.flush();
    }

    private void writeLine(String line, Writer writer) throws IOException {
        writer.write(line);
        writer.write('\n');
    }
}
